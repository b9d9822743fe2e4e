/*
 * Enrols the logged-in account in a product restriction by creating an entitlement, and returns
 * that entitlement as ticket details. execute first asks LoginStateFetcher whether a user is
 * logged in, then checks the restriction locally, and only then sends a CreateEntitlementRequest
 * through CreateEntitlementHandler, converting the returned ticket with TicketMapper. Each
 * rejected outcome comes back as a JobResult with a null result and a ProductRestrictionError, not
 * as an exception, though anything thrown by the called jobs still leaves execute. Commands come
 * from the nested Factory, which holds the shared services and adds the restriction and proof id
 * for each command.
 */
package com.belsavik.talrovo.sdk.account.command;

import com.belsavik.talrovo.sdk.handler.create.CreateEntitlementHandler;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.account.AccountError;
import com.belsavik.talrovo.sdk.error.account.ProductRestrictionError;
import com.belsavik.talrovo.sdk.errorcodes.ErrorCodes;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.account.fetch.TicketMapper;
import com.belsavik.talrovo.sdk.j.l.auth.PurchaseErrorBuilder;
import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;
import com.belsavik.talrovo.sdk.model.ticket.ProductRestriction;
import com.belsavik.talrovo.sdk.model.ticket.TicketDetails;
import com.belsavik.talrovo.sdk.data.api.account.CreateEntitlementRequest;
import com.belsavik.talrovo.sdk.data.api.account.CreateEntitlementResponse;
import com.belsavik.talrovo.sdk.data.api.account.EnrolmentRequestBuilder;

public class ProductRestrictionEnrolmentCommand implements ExecutableJob<TicketDetails> {

    /**
     * All five fields are set only in the constructor. The three services come from the Factory
     * and are shared across commands, while productRestriction and proofId belong to this command
     * and may be null.
     */
    private CreateEntitlementHandler enrolmentService;
    private LoginStateFetcher loginStatusService;
    private ProductRestriction productRestriction;
    private TicketMapper converter;
    private String proofId;

    /**
     * Package-private, so code outside this package gets commands through Factory.create.
     */
    ProductRestrictionEnrolmentCommand(
            CreateEntitlementHandler enrolmentService,
            LoginStateFetcher loginStatusService,
            TicketMapper converter,
            ProductRestriction productRestriction,
            String proofId
    ) {
        this.enrolmentService = enrolmentService;
        this.loginStatusService = loginStatusService;
        this.converter = converter;
        this.productRestriction = productRestriction;
        this.proofId = proofId;
    }

    @Override
    public JobResult<TicketDetails> execute() throws Throwable {
        // The login check runs first, so no request is sent when the login state can't be read;
        // that failure is kept as the cause of an UNEXPECTED_ERROR.
        JobResult<OptionalDetails> loginStatusResult = loginStatusService.execute();
        if (loginStatusResult.hasFailure()) {
            return buildErrorWithCause(
                    AccountError.UNEXPECTED_ERROR,
                    "Unexpected error",
                    loginStatusResult.getFailure()
            );
        } else {
            OptionalDetails optionalDetails = loginStatusResult.getResult();

            // A null OptionalDetails, or one whose isPresent is false or null, counts as no user
            // logged in and leads to NO_USER_LOGGED_IN.
            if (optionalDetails != null && Boolean.TRUE.equals(optionalDetails.isPresent())) {

                // The three checks run in order and the first that fails returns, so a null
                // restriction is never dereferenced below. Example: an eligible restriction with
                // isProofRequired true and a null proofId stops at PROOF_ID_REQUIRED without
                // calling the service; with isProofRequired null or false, a null proofId passes
                // and is sent as it is.
                if (productRestriction == null) {
                    return buildError(
                            ProductRestrictionError.NULL_RESTRICTION,
                            "The provided product restriction is null."
                    );
                } else if (!Boolean.TRUE.equals(productRestriction.isSelfServiceEligible())) {
                    // Boolean.TRUE.equals makes a null eligibility flag count as not eligible.
                    return buildError(
                            ProductRestrictionError.NOT_ELIGIBLE,
                            "The provided product restriction is not eligible for self-service enrolment."
                    );
                } else if (Boolean.TRUE.equals(productRestriction.isProofRequired()) && proofId == null) {
                    return buildError(
                            ProductRestrictionError.PROOF_ID_REQUIRED,
                            "The provided product restriction requires a proofId, but no proofId provided."
                    );
                }

                // The request carries only the restriction's name and the proof id, which may be
                // null when no proof is required.
                EnrolmentRequestBuilder requestBuilder = new EnrolmentRequestBuilder();
                requestBuilder.setName(productRestriction.getName());
                requestBuilder.setProofId(proofId);
                CreateEntitlementRequest request = new CreateEntitlementRequest(requestBuilder);
                // handle returns a job that is run here at once with execute; anything it throws
                // passes out of this method unhandled.
                JobResult<CreateEntitlementResponse> enrolmentResult = enrolmentService.handle(request).execute();

                if (enrolmentResult.hasFailure()) {
                    // Rejections from the service, such as an unknown name or a proof that was
                    // already used, are translated by the table in buildProductRestrictionError.
                    return buildProductRestrictionError(enrolmentResult.getFailure());
                } else {
                    CreateEntitlementResponse enrolmentResponse = enrolmentResult.getResult();
                    // A null failure marks success; the response ticket is converted by the same
                    // TicketMapper the Factory received.
                    return new JobResult<TicketDetails>(
                            converter.toTicket(enrolmentResponse.getTicket()),
                            null
                    );
                }
            } else {
                return buildError(
                        AccountError.NO_USER_LOGGED_IN,
                        "There is no user logged in."
                );
            }
        }
    }

    // Maps service error codes from the enrolment call to product restriction errors.
    private JobResult<TicketDetails> buildProductRestrictionError(ErrorCause failure) {
        // Each add links a RestrictedProductServiceError code under the
        // account.productRestrictions key to a ProductRestrictionError code and message, and
        // build(failure) then turns the enrolment failure into the error returned.
        // PROOF_ID_REQUIRED appears here as well as in execute's local check, so a missing proof
        // reported by the server gets the same code.
        PurchaseErrorBuilder error =
                new PurchaseErrorBuilder.Builder("account.productRestrictions")
                        .add(
                                "RestrictedProductServiceError",
                                ErrorCodes.CODE_4013,
                                "account.productRestrictions",
                                ProductRestrictionError.NOT_FOUND,
                                "None existing product restriction name."
                        )
                        .add(
                                "RestrictedProductServiceError",
                                ErrorCodes.CODE_4016,
                                "account.productRestrictions",
                                ProductRestrictionError.PROOF_ID_REQUIRED,
                                "The provided product restriction requires a proofId, but no proofId provided."
                        )
                        .add(
                                "RestrictedProductServiceError",
                                ErrorCodes.CODE_4019,
                                "account.productRestrictions",
                                ProductRestrictionError.ALREADY_ENTITLED,
                                "Account id already has an existing active entitlement for the provided product restriction."
                        )
                        .add(
                                "RestrictedProductServiceError",
                                ErrorCodes.CODE_4031,
                                "account.productRestrictions",
                                ProductRestrictionError.PROOF_INVALID,
                                "Proof ID does not pass validation."
                        )
                        .add(
                                "RestrictedProductServiceError",
                                ErrorCodes.CODE_4032,
                                "account.productRestrictions",
                                ProductRestrictionError.PROOF_EXPIRED,
                                "Proof ID has expired."
                        )
                        .add(
                                "RestrictedProductServiceError",
                                ErrorCodes.CODE_4034,
                                "account.productRestrictions",
                                ProductRestrictionError.PROOF_USED,
                                "Proof ID has already been used."
                        )
                        .build();
        return new JobResult<TicketDetails>(
                null,
                error.build(failure)
        );
    }

    /**
     * Used for failures found locally, where there is no underlying cause to attach.
     */
    private JobResult<TicketDetails> buildError(
            final Integer code,
            final String message
    ) {
        return buildErrorWithCause(code, message, null);
    }

    private JobResult<TicketDetails> buildErrorWithCause(
            final Integer code,
            final String message,
            final ErrorCause failure
    ) {
        // Every error from this command is wrapped in ProductRestrictionError, including the login
        // ones that carry AccountError codes.
        ProductRestrictionError error = new ProductRestrictionError(code, message, failure);
        return new JobResult<TicketDetails>(null, error);
    }

    /**
     * Holds the three services for reuse, so each create call yields a new command that shares
     * them and differs only in restriction and proof id.
     */
    public static class Factory {

        private final CreateEntitlementHandler enrolmentService;
        private final LoginStateFetcher loginStatusService;
        private final TicketMapper converter;

        public Factory(
                CreateEntitlementHandler enrolmentService,
                LoginStateFetcher loginStatusService,
                TicketMapper converter
        ) {
            this.enrolmentService = enrolmentService;
            this.loginStatusService = loginStatusService;
            this.converter = converter;
        }

        /**
         * The restriction to enrol in and its proof id (null where none is needed).
         */
        public ProductRestrictionEnrolmentCommand create(ProductRestriction productRestriction, String proofId) {
            return new ProductRestrictionEnrolmentCommand(
                    enrolmentService, loginStatusService, converter, productRestriction, proofId);
        }
    }

}
