/*
 * Job that turns a stored booking order into a Basket2 ready for payment. The checks run in a
 * fixed order: feature flag, order exists, order has products, login state, then payer identity.
 * The first failing check returns a PurchaseException, so later steps, including the login and
 * wallet jobs, never run. A logged-in payer becomes an ACCOUNT source using the session serial. A
 * guest becomes an APPLICATION source using the id from WalletIdTask, which needs an email and an
 * order that does not require authentication. PaymentExecutorBuilder holds the shared
 * collaborators and creates one executor per order and email.
 */
package com.belsavik.talrovo.sdk.payment.requests;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.booking.model.Basket2;
import com.belsavik.talrovo.sdk.booking.model.PaymentSource;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.config2.SdkFeatures;
import com.belsavik.talrovo.sdk.tasks.fetch.WalletIdTask;
import com.belsavik.talrovo.sdk.order.model.Order;
import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;
import com.belsavik.talrovo.sdk.registry.SectionRegistry;

public class PaymentExecutor implements ExecutableJob<Basket2> {

    /**
     * Optional for logged-in users, required for guests; it is passed into Basket2 as given,
     * including null.
     */
    private String email;
    private LoginStateFetcher loginRequest;
    private ItemConverter itemConverter;
    private SectionRegistry orderStore;
    private Order order;
    private SdkFeatures eligibility;
    /**
     * Supplies the application id used as the guest payment source, not the email address.
     */
    private WalletIdTask emailRequest;

    PaymentExecutor(String email, LoginStateFetcher loginRequest, ItemConverter itemConverter,
                    SectionRegistry orderStore, Order order, SdkFeatures eligibility, WalletIdTask emailRequest) {
        this.email = email;
        this.loginRequest = loginRequest;
        this.itemConverter = itemConverter;
        this.orderStore = orderStore;
        this.order = order;
        this.eligibility = eligibility;
        this.emailRequest = emailRequest;
    }

    @Override
    public JobResult<Basket2> execute() {
        // Checked first, so no store lookup or login call happens when external provisioning is
        // unavailable.
        if (!eligibility.hasExternalProvisioning()) {
            return failure(PurchaseException.CODE_126,
                    "See the 'Handling Errors from the SDK' page (https://wiki.example/wiki/spaces/SDK/pages/57455398) for information about this error.");
        }

        // The stored booking order is looked up by the order-model Order's id; a missing entry
        // gives CODE_101.
        final com.belsavik.talrovo.sdk.booking.model.Order bookingOrder = orderStore.get(order.getOrderId());
        if (bookingOrder == null) {
            return failure(PurchaseException.CODE_101,
                    "See the 'Handling Errors from the SDK' page (https://wiki.example/wiki/spaces/SDK/pages/57455398) for information about this error.");
        } else if (bookingOrder.getSelectedProducts().isEmpty()) {
            return failure(PurchaseException.CODE_105,
                    "See the 'Handling Errors from the SDK' page (https://wiki.example/wiki/spaces/SDK/pages/57455398) for information about this error.");
        }

        final JobResult<OptionalDetails> loginResult = loginRequest.execute();
        if (loginResult.hasFailure()) {
            // Login failure is wrapped as UNEXPECTED_ERROR, keeping the original failure as its
            // cause.
            return failureWithCause(PurchaseException.UNEXPECTED_ERROR, "Unexpected error", loginResult.getFailure());
        }

        final PaymentSource paymentSource;

        // A logged-in session takes priority, so the authentication and email checks below apply
        // only to guests.
        if (loginResult.getResult().isPresent()) {
            final String accountId = loginResult.getResult().getDetails().getSerial();
            paymentSource = new PaymentSource(accountId, "ACCOUNT");
        } else if (bookingOrder.requiresAuthentication()) {
            return failure(PurchaseException.CODE_106,
                    "See the 'Handling Errors from the SDK' page (https://wiki.example/wiki/spaces/SDK/pages/57455398) for information about this error.");
        } else if (email == null) {
            return failure(PurchaseException.CODE_133,
                    "An email address must be included when the user is on a guest account"
                            + " so that they can receive a purchase receipt");
        } else {
            // Reached only for a guest with an email on an order that allows guest purchase.
            final JobResult<String> emailResult = emailRequest.execute();
            if (emailResult.hasFailure()) {
                return failureWithCause(PurchaseException.UNEXPECTED_ERROR, "Unexpected error", emailResult.getFailure());
            }

            final String applicationId = emailResult.getResult();
            paymentSource = new PaymentSource(applicationId, "APPLICATION");
        }

        // Items are converted only after every check has passed.
        final Basket2 basket = new Basket2(itemConverter.convert(bookingOrder), paymentSource, email);

        return new JobResult<>(basket, null);
    }

    /**
     * Same as failureWithCause, but with no underlying cause.
     */
    private JobResult<Basket2> failure(Integer purchaseExceptionCode, String message) {
        return failureWithCause(purchaseExceptionCode, message, null);
    }

    private JobResult<Basket2> failureWithCause(Integer purchaseExceptionCode, String message, ErrorCause errorCause) {
        final PurchaseException purchaseException = new PurchaseException(
                purchaseExceptionCode,
                message,
                errorCause);
        return new JobResult<>(null, purchaseException);
    }


    public static class PaymentExecutorBuilder {

        private final SectionRegistry accountService;
        private final LoginStateFetcher loginRequest;
        private final ItemConverter itemConverter;
        private final SdkFeatures eligibility;
        private final WalletIdTask paymentRequest;

        public PaymentExecutorBuilder(
                SectionRegistry accountService,
                LoginStateFetcher loginRequest,
                ItemConverter itemConverter,
                SdkFeatures eligibility,
                WalletIdTask paymentRequest) {
            this.accountService = accountService;
            this.loginRequest = loginRequest;
            this.itemConverter = itemConverter;
            this.eligibility = eligibility;
            this.paymentRequest = paymentRequest;
        }

        /**
         * The builder's accountService is passed to the executor as its order store, and email
         * moves from second argument to first.
         */
        public PaymentExecutor create(Order order, String email) {
            return new PaymentExecutor(email, loginRequest, itemConverter, accountService, order, eligibility,
                    paymentRequest);
        }
    }

}
