/*
 * Starts a cash top-up for an order and returns the resulting label with its timestamp. It loads
 * the order's purchase details and rejects the order when top-up is unavailable or no cash payment
 * option exists. It then takes a per-order purchase lock from PurchaseLockRegistry and builds a
 * CashTopUpRequest. That request is posted through TopUpHttpClient to the URL that belongs to the
 * chosen option. Once the lock has been taken, every return path first calls markFailed or
 * markSucceeded on the registry for the same order id.
 */
package com.belsavik.talrovo.sdk.purchase3;

import com.belsavik.talrovo.sdk.crypto.IdGenerator;
import com.belsavik.talrovo.sdk.order.model.PaymentCredentials;
import com.belsavik.talrovo.sdk.order.model2.DatedLabel;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.error.storedvalue.StoredValueError;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.purchase2.PurchaseLockRegistry;
import com.belsavik.talrovo.sdk.booking.model.Checkout;
import com.belsavik.talrovo.sdk.booking.model.WebPaymentMethod;
import com.belsavik.talrovo.sdk.platform.api.storedvalue.CashTopUpDetails;
import com.belsavik.talrovo.sdk.platform.api.storedvalue.CashTopUpRequest;
import com.belsavik.talrovo.sdk.platform.api.storedvalue.CashTopUpResponse;
import com.belsavik.talrovo.sdk.data.model.topup.ConfigModel;
import com.belsavik.talrovo.sdk.data.model.topup.PurchaseDetails;
import com.belsavik.talrovo.sdk.job.topup.PurchaseDetailsFetcher;

import java.util.Date;
import java.util.List;

public class PurchaseProcessor {

    /**
     * Sends the cash top-up request; its transport failures come back with their domain intact for
     * networkErrorResult.
     */
    private final TopUpHttpClient requestBuilder;
    private final PurchaseDetailsFetcher repository;
    /**
     * Guards against concurrent purchases for one order id; beginPurchase must come before the
     * send, and a mark must follow it.
     */
    private final PurchaseLockRegistry ticketStore;
    private final IdGenerator idGenerator;
    private final String merchantId;

    public PurchaseProcessor(
            TopUpHttpClient requestBuilder,
            PurchaseDetailsFetcher repository,
            PurchaseLockRegistry ticketStore,
            IdGenerator idGenerator,
            String merchantId
    ) {
        this.requestBuilder = requestBuilder;
        this.repository = repository;
        this.ticketStore = ticketStore;
        this.idGenerator = idGenerator;
        this.merchantId = merchantId;
    }

    /**
     * The checks run in this order: details fetch, availability, cash option, lock, send. Any
     * check that fails returns immediately, so the lock is only taken once the order is known to
     * be eligible.
     */
    public JobResult<DatedLabel> purchase(String orderId) {
        JobResult<PurchaseDetails> configResult = repository.fetchDetails(orderId);
        // A failure to load the details is wrapped as UNEXPECTED_ERROR with the original cause
        // attached.
        if (configResult.hasFailure()) {
            PurchaseException exception = new PurchaseException(
                    PurchaseException.UNEXPECTED_ERROR,
                    "Unexpected error",
                    configResult.getFailure()
            );
            return new JobResult<>(null, exception);
        }
        PurchaseDetails result = configResult.getResult();
        ConfigModel config = result.getConfig();
        // Despite its name, this local holds the config's maximum amount, and threshold holds the
        // minimum amount.
        long balance = config.getMaximumAmount().getAmount();
        long threshold = config.getMinimumAmount().getAmount();
        // Top-up is refused when the maximum is zero or below the minimum. For example, max 0
        // fails, max 500 with min 1000 fails, and max 5000 with min 1000 continues.
        if (balance == 0 || balance < threshold) {
            StoredValueError error = new StoredValueError(
                    StoredValueError.TOP_UP_NOT_AVAILABLE,
                    "See the 'Handling Errors from the SDK' page (https://sdk-docs.example/wiki/spaces/SDK/pages/57455398) for information about this error."
            );
            return new JobResult<>(null, error);
        }
        // A null from the search means no matching method exists in the cash checkout group.
        WebPaymentMethod preset = findIncommOption(config.getCheckouts());
        if (preset == null) {
            StoredValueError error = new StoredValueError(
                    StoredValueError.NO_CASH_OPTION,
                    "See the 'Handling Errors from the SDK' page (https://sdk-docs.example/wiki/spaces/SDK/pages/57455398) for information about this error."
            );
            return new JobResult<>(null, error);
        }
        // A lock failure is returned unchanged, and no mark call follows because the lock was
        // never taken.
        JobResult<?> lockResult = ticketStore.beginPurchase(orderId);
        if (lockResult.hasFailure()) {
            return new JobResult<>(null, lockResult.getFailure());
        }
        // The request carries the option's own minimum and maximum amounts and the currency of the
        // config balance, with no caller-chosen amount. Each attempt gets a freshly generated id.
        CashTopUpRequest request = new CashTopUpRequest(
                merchantId,
                idGenerator.generate(),
                new PaymentCredentials(result.getWalletId(), result.getAccountId()),
                preset.getMethodId(),
                preset.getMethodName(),
                new CashTopUpDetails(
                        config.getBalance().getCurrencyCode(),
                        preset.getMinimumAmount(),
                        preset.getMaximumAmount()
                ),
                result.getAccountReference()
        );

        // Make the request
        JobResult<CashTopUpResponse> purchaseJob = requestBuilder.sendRequest(request, preset.getUrl());
        // The failure is recorded for the order before the error is mapped, so the lock state
        // reflects the failed attempt.
        if (purchaseJob.hasFailure()) {
            ticketStore.markFailed(orderId);
            return networkErrorResult(purchaseJob.getFailure());
        }
        CashTopUpResponse purchaseResponse = purchaseJob.getResult();
        // The response timestamp is read as milliseconds since the epoch by Date(long).
        DatedLabel subject = new DatedLabel(purchaseResponse.getLabel(), new Date(purchaseResponse.getTimestamp()));
        // Success is recorded only after the response has been turned into the returned label.
        ticketStore.markSucceeded(orderId);
        return new JobResult<>(subject, null);
    }

    /**
     * An error in the "network.http" domain becomes NETWORK_ERROR. Any other domain, including
     * parse failures from the HTTP client, becomes UNEXPECTED_ERROR. The original error is kept as
     * the cause in both cases.
     */
    @SuppressWarnings("unchecked")
    private JobResult<DatedLabel> networkErrorResult(ErrorCause underlyingNetworkError) {

        PurchaseException networkError;

        switch (underlyingNetworkError.getDomain()) {
            case "network.http":
                networkError = new PurchaseException(
                        PurchaseException.NETWORK_ERROR,
                        "Underlying network error.",
                        underlyingNetworkError
                );
                break;
            default:
                networkError = new PurchaseException(
                        PurchaseException.UNEXPECTED_ERROR,
                        "Unexpected error",
                        underlyingNetworkError
                );
        }
        return new JobResult<>(null, networkError);
    }

    /**
     * Scans the checkouts in list order and, inside any whose reference is "CASH", returns the
     * first method with the expected provider string. It returns null if no checkout and method
     * match.
     */
    private WebPaymentMethod findIncommOption(List<Checkout> checkouts) {
        // The option we're looking for is the INCOMM option of the cash group
        for (Checkout checkout : checkouts) {
            if (checkout.getReference().equals("CASH")) {
                for (WebPaymentMethod ref : checkout.getTickets()) {
                    if (ref.getProvider().equals("INCOMM")) {
                        return ref;
                    }
                }
            }
        }
        return null;
    }

}
