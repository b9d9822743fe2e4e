package com.belsavik.talrovo.sdk.error.ticket;

import com.belsavik.talrovo.sdk.error.ErrorCause;

/**
 * Errors in the "ticket.access" domain, with codes 100 to 109; the ticket loader also uses 110
 * (the ticket belongs to another device or account), 111 (no expected finalisation) and 112.
 */
public class TicketAccessError extends ErrorCause {

    public static final Integer errorCode100 = 100;
    public static final Integer errorCode101 = 101;
    public static final Integer errorCode102 = 102;
    public static final Integer errorCode103 = 103;
    public static final Integer errorCode104 = 104;
    public static final Integer errorCode105 = 105;
    public static final Integer errorCode106 = 106;
    public static final Integer errorCode107 = 107;
    public static final Integer errorCode108 = 108;
    public static final Integer errorCode109 = 109;

    public static final Integer errorCodeUnexpected = errorCode100;
    public static final Integer errorCodeMissingEntitlement = errorCode101;
    public static final Integer errorCodeSaveFailed = errorCode103;
    public static final Integer errorCodeBackupSaveFailed = errorCode104;
    public static final Integer errorCodeValidityCheckFailed = errorCode105;
    public static final Integer errorCodeBackupReadFailed = errorCode106;
    public static final Integer errorCodeConversionFailed = errorCode107;
    /**
     * The metadata can't be read: a sync then starts from no tickets.
     */
    public static final Integer errorCodeMetadataReadFailed = errorCode108;
    /**
     * A ticket that allows no activation; a sync leaves it out.
     */
    public static final Integer errorCodeZeroMaxUses = errorCode109;
    /**
     * A ticket without a usable validity period; a sync leaves it out.
     */
    public static final Integer errorCodeTicketIsOver = 112;

    /**
     * Message-only form: the cause is null.
     */
    public TicketAccessError(final Integer code,
                             final String message) {
        this(code,
                message,
                null);
    }

    /**
     * Cause-only form: the message is null.
     */
    public TicketAccessError(final Integer code,
                             final ErrorCause cause) {
        this(code,
                null,
                cause);
    }

    /**
     * Both shorter constructors end here, so the domain string is set in one place.
     */
    public TicketAccessError(final Integer code,
                             final String message,
                             final ErrorCause cause) {
        super("ticket.access",
                code,
                message,
                cause);
    }

}
