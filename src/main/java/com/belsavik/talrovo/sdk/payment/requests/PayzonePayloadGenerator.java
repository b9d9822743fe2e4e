/*
 * Produces a payload string for the logged-in account by passing the configured IIN and the
 * account serial to PayzonePayloadBuilder. Checks run in order: a missing IIN gives CODE_160, a
 * failed login job gives UNEXPECTED_ERROR with its cause, and a guest session gives CODE_161.
 */
package com.belsavik.talrovo.sdk.payment.requests;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.data.model.config.SdkConfig;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;

/**
 * Builds a Payzone payload for the logged-in account.
 */
public class PayzonePayloadGenerator {
    private final LoginStateFetcher accountRequest;
    private final PayzonePayloadBuilder paymentRequest;
    private final SdkConfig sdkConfiguration;

    public PayzonePayloadGenerator(
            LoginStateFetcher accountRequest,
            PayzonePayloadBuilder paymentRequest,
            SdkConfig sdkConfiguration) {
        this.accountRequest = accountRequest;
        this.paymentRequest = paymentRequest;
        this.sdkConfiguration = sdkConfiguration;
    }

    public JobResult<String> generatePayload() {
        // Checked before the login job, so a missing configuration value fails without any account
        // call.
        if (sdkConfiguration.getIin() == null) {
            return errorResult(PurchaseException.CODE_160, "No IIN could be found in sdkConfiguration which is required "
                                                 + "to generate Payzone payloads.");
        }

        final JobResult<OptionalDetails> accountResult = accountRequest.execute();

        if (accountResult.hasFailure()) {
            return errorResultWithCause(PurchaseException.UNEXPECTED_ERROR, "Unexpected error", accountResult.getFailure());
        }

        // A successful login job can still report no session, which is treated as a guest and
        // rejected.
        if (!accountResult.getResult().isPresent()) {
            return errorResult(PurchaseException.CODE_161, "User is not logged in which they must be to generate a "
                                                 + "Payzone payload.");
        }

        // Read only after isPresent has confirmed that session details exist.
        final String accountToken = accountResult.getResult().getDetails().getSerial();
        // The IIN is read from the configuration again, so the value passed here is the one
        // current at this point.
        final String payload = paymentRequest.build(sdkConfiguration.getIin(), accountToken);

        return new JobResult<>(payload, null);
    }

    /**
     * Uses the two-argument constructor, so no cause is attached.
     */
    private JobResult<String> errorResult(int purchaseExceptionCode, String message) {
        final PurchaseException purchaseException = new PurchaseException(
                purchaseExceptionCode,
                message);
        return new JobResult<>(null, purchaseException);
    }

    private JobResult<String> errorResultWithCause(int purchaseExceptionCode, String message,
            ErrorCause errorCause) {
        final PurchaseException purchaseException = new PurchaseException(
                purchaseExceptionCode,
                message,
                errorCause);
        return new JobResult<>(null, purchaseException);
    }
}
