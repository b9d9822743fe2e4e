package com.belsavik.talrovo.sdk.error.account;

import com.belsavik.talrovo.sdk.error.ErrorCause;

/**
 * Errors of the enrolment in a product restriction, domain "account.productRestrictions" (the
 * domain its service errors are mapped into). The login codes it also carries are AccountError's.
 */
public class ProductRestrictionError extends ErrorCause {

    public static final Integer NULL_RESTRICTION = 110;
    public static final Integer NOT_ELIGIBLE = 111;
    public static final Integer PROOF_ID_REQUIRED = 112;
    public static final Integer NOT_FOUND = 113;
    public static final Integer ALREADY_ENTITLED = 114;
    public static final Integer PROOF_INVALID = 115;
    public static final Integer PROOF_EXPIRED = 116;
    public static final Integer PROOF_USED = 117;

    public ProductRestrictionError(Integer code, String message, ErrorCause cause) {
        super("account.productRestrictions", code, message, cause);
    }
}
