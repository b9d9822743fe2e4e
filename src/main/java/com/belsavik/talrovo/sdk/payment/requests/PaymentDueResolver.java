/*
 * Resolves the identifier used for payment: the logged-in account's serial when a session exists,
 * otherwise the id returned by WalletIdTask. resolve runs the login job itself, while
 * resolveWithSession lets a caller that already holds the session details skip that call.
 */
package com.belsavik.talrovo.sdk.payment.requests;

import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.tasks.fetch.WalletIdTask;
import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;

public class PaymentDueResolver {

    private final LoginStateFetcher loginRequest;
    private final WalletIdTask paymentDueRequest;

    public PaymentDueResolver(
            LoginStateFetcher loginRequest,
            WalletIdTask paymentDueRequest) {
        this.loginRequest = loginRequest;
        this.paymentDueRequest = paymentDueRequest;
    }

    public JobResult<String> resolve() {
        final JobResult<OptionalDetails> jobResult = loginRequest.execute();
        // The login failure is passed through as is, without being wrapped in a PurchaseException.
        if(jobResult.hasFailure()) {
            return new JobResult<>(null, jobResult.getFailure());
        }

        return resolveWithSession(jobResult.getResult());
    }

    /**
     * sessionDetails must not be null; the wallet task runs only when no session is present.
     */
    public JobResult<String> resolveWithSession(OptionalDetails sessionDetails) {
        if(sessionDetails.isPresent()) {
            final String accountToken = sessionDetails.getDetails().getSerial();
            return new JobResult<>(accountToken, null);
        }

        final JobResult<String> walletResult = paymentDueRequest.execute();
        // A wallet failure is likewise returned unchanged, so callers see that task's own error.
        if(walletResult.hasFailure()) {
            return new JobResult<>(null, walletResult.getFailure());
        }

        final String walletId = walletResult.getResult();
        return new JobResult<>(walletId, null);
    }
}
