/*
 * Performs a card top-up for a product and returns the resulting order item. A new Credential or
 * Token identifier is first converted by the token store. The processor then loads the purchase
 * details, checks the amount against the configured minimum and maximum, builds a single Payment
 * and submits it under a purchase lock keyed by product id. On success it queues a barcode sync
 * and, for first-time identifiers, clears both slots of the backed store. Every error is returned
 * inside the JobResult.
 */
package com.belsavik.talrovo.sdk.purchase3;

import com.belsavik.talrovo.sdk.threading.Scheduler;
import com.belsavik.talrovo.sdk.crypto.IdGenerator;
import com.belsavik.talrovo.sdk.storage2.AsyncBackedStore;
import com.belsavik.talrovo.sdk.model.common.Location;
import com.belsavik.talrovo.sdk.order.model.Credential;
import com.belsavik.talrovo.sdk.order.model.Identifier;
import com.belsavik.talrovo.sdk.order.model.PaymentCredentials;
import com.belsavik.talrovo.sdk.order.model.Schedule;
import com.belsavik.talrovo.sdk.order.model.Token;
import com.belsavik.talrovo.sdk.order.model2.OrderItem;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.enrolment.SyncBarcodeCommand;
import com.belsavik.talrovo.sdk.purchase2.PurchaseLockRegistry;
import com.belsavik.talrovo.sdk.job.storage.purchase.TokenStore;
import com.belsavik.talrovo.sdk.job.storage.purchase.TokenStoreException;
import com.belsavik.talrovo.sdk.internal.booking.model.Supported3dsVersions;
import com.belsavik.talrovo.sdk.booking.model.Payment;
import com.belsavik.talrovo.sdk.booking.model.PaymentMethod;
import com.belsavik.talrovo.sdk.booking.model.ProductDetails;
import com.belsavik.talrovo.sdk.data.model.topup.ConfigModel;
import com.belsavik.talrovo.sdk.data.model.topup.PaymentRequest;
import com.belsavik.talrovo.sdk.data.model.topup.PaymentResponse;
import com.belsavik.talrovo.sdk.data.model.topup.PurchaseDetails;
import com.belsavik.talrovo.sdk.job.topup.AmountValidator;
import com.belsavik.talrovo.sdk.job.topup.PaymentSubmitter;
import com.belsavik.talrovo.sdk.job.topup.PurchaseDetailsFetcher;
import com.belsavik.talrovo.sdk.helper.ErrorConverter;
import com.belsavik.talrovo.sdk.helper.StringUtils;

import java.util.Collections;
import java.util.List;

public class TopUpProcessor {

    private final PurchaseDetailsFetcher repository;
    private final PaymentSubmitter transactionClient;
    private final PurchaseLockRegistry deviceStore;
    private final AsyncBackedStore logger;
    private final IdGenerator idGenerator;
    private final SyncBarcodeCommand paymentMethods;
    private final Scheduler networkClient;
    private final AmountValidator authProvider;
    /**
     * Converts a first-time identifier and turns any identifier into the PaymentMethod used for
     * the payment.
     */
    private final TokenStore tokenStore;
    /**
     * Converts a TokenStoreException into a service ErrorCause, which checkPurchaseError then
     * classifies.
     */
    private final ErrorConverter settings;

    public TopUpProcessor(
            PurchaseDetailsFetcher repository,
            PaymentSubmitter transactionClient,
            PurchaseLockRegistry deviceStore,
            AsyncBackedStore logger,
            IdGenerator idGenerator,
            SyncBarcodeCommand paymentMethods,
            Scheduler networkClient,
            AmountValidator authProvider,
            TokenStore tokenStore,
            ErrorConverter settings
    ) {
        this.repository = repository;
        this.transactionClient = transactionClient;
        this.deviceStore = deviceStore;
        this.logger = logger;
        this.idGenerator = idGenerator;
        this.paymentMethods = paymentMethods;
        this.networkClient = networkClient;
        this.authProvider = authProvider;
        this.tokenStore = tokenStore;
        this.settings = settings;
    }

    /**
     * The method declares Throwable because submitTopUp does; expected failures are returned as
     * values, not thrown.
     */
    public JobResult<OrderItem> topUp(
            Identifier orderItem,
            long amount,
            String productId,
            Schedule schedule
    ) throws Throwable {

        // Only Credential or Token identifiers count as first-time; every other Identifier skips
        // preparation and the later clearing of stored data.
        boolean isFirstTime = getFirstItemId(orderItem);
        if (isFirstTime) {
            try {
                // The prepared identifier replaces the original for every later step, including
                // the payment-method lookup.
                orderItem = tokenStore.prepareIdentifier(orderItem, productId);
            } catch (TokenStoreException e) {
                return checkPurchaseError(settings.toServiceError(e));
            }
        }

        JobResult<PurchaseDetails> configResult = repository.fetch(orderItem, productId);
        if (configResult.hasFailure()) {
            // A failure to load the details is passed through unwrapped, unlike in
            // PurchaseProcessor, which wraps it as UNEXPECTED_ERROR.
            return new JobResult<>(null, configResult.getFailure());
        }
        PurchaseDetails result = configResult.getResult();

        ConfigModel config = result.getConfig();
        // The validator receives the amount, then the minimum, then the maximum. A null return
        // means the amount is accepted; otherwise the returned cause becomes the result.
        ErrorCause error = authProvider.check(
                amount,
                config.getMinimumAmount().getAmount(),
                config.getMaximumAmount().getAmount()
        );
        if (error != null) {
            return new JobResult<>(null, error);
        }

        // The requested amount is paired with the currency of the config balance.
        Location location = new Location(amount, config.getBalance().getCurrencyCode());
        Supported3dsVersions passengerType = new Supported3dsVersions(schedule.getTags());
        Payment payment;
        try {
            PaymentMethod paymentMethod = tokenStore.toPaymentMethod(orderItem);
            // Payment takes the amount as an int, so the long is narrowed here, while the Location
            // keeps the full long value.
            payment = new Payment((int) amount, paymentMethod, passengerType);
        } catch (TokenStoreException e) {
            return checkPurchaseError(settings.toServiceError(e));
        }
        JobResult<OrderItem> submitTopUpJob = submitTopUp(location, productId, result, payment);

        // Success case
        if (isFirstTime && !submitTopUpJob.hasFailure()) {
            logger.clearPrimary();
            logger.clearBackup();
        }

        return submitTopUpJob;
    }


    /**
     * Builds a "TOPUP" PaymentRequest with one payment, a freshly generated id and the config's
     * product code. The account id appears both on its own and inside the credentials. The
     * submission then runs under a lock keyed by the product id.
     */
    @SuppressWarnings("unchecked")
    private JobResult<OrderItem> submitTopUp(
            Location location,
            String productId,
            PurchaseDetails result,
            Payment payment
    ) throws Throwable {
        PaymentRequest topUpRequest = new PaymentRequest(
                location,
                Collections.singletonList(payment),
                "TOPUP",
                idGenerator.generate(),
                result.getConfig().getProductCode(),
                result.getAccountId(),
                new PaymentCredentials(result.getWalletId(), result.getAccountId())
        );
        // A lock failure is returned as is, and no mark call follows because the lock was never
        // taken.
        JobResult<?> lockResult = deviceStore.beginPurchase(productId);
        if (lockResult.hasFailure()) {
            return new JobResult<>(null, lockResult.getFailure());
        }
        JobResult<PaymentResponse> submitTopUpJob = transactionClient.submit(result.getAccountReference(), topUpRequest);
        // A transport failure marks the product as failed and is always reported as NETWORK_ERROR.
        if (submitTopUpJob.hasFailure()) {
            deviceStore.markFailed(productId);
            return networkErrorResult(submitTopUpJob.getFailure());
        }
        PaymentResponse topUpResponse = submitTopUpJob.getResult();
        String error = topUpResponse.getError();
        // A non-empty error string in an otherwise successful response means the payment was
        // declined. "CVV_FAIL" maps to the CVV_FAILURE code, and any other text is returned as a
        // message error carrying the server's wording.
        if (!StringUtils.isEmpty(error)) {
            // Payment error
            deviceStore.markFailed(productId);
            if (error.equals("CVV_FAIL")) {
                return errorFromCode(PurchaseException.CVV_FAILURE);
            }
            return messageErrorResult(error);
        }
        // The balance is set only when both the amount and the currency are present; otherwise it
        // is null. The amount is narrowed to an int.
        Location balance = topUpResponse.getAmount() != null && topUpResponse.getCurrency() != null ?
                new Location(topUpResponse.getAmount().intValue(), topUpResponse.getCurrency()) : null;
        OrderItem item = new OrderItem(
                topUpResponse.getTransactionId(),
                topUpResponse.getReference(),
                firstProductTitle(topUpResponse),
                balance
        );
        deviceStore.markSucceeded(productId);

        // The barcode sync is handed to the scheduler only after success has been recorded, and
        // only on the success path.
        networkClient.schedule(paymentMethods::syncBarcode);

        return new JobResult<>(item, null);
    }

    /**
     * Returns true for Credential and Token instances and false for any other Identifier,
     * including null, because instanceof is false for null.
     */
    private boolean getFirstItemId(Identifier orderItemId) {
        return orderItemId instanceof Credential ||
                orderItemId instanceof Token;
    }

    /**
     * Returns the title of the first product, or null when the response lists no products.
     */
    private String firstProductTitle(PaymentResponse topUpResponse) {
        List<ProductDetails> productDetails = topUpResponse.getProducts();
        if (productDetails.isEmpty()) return null;
        return productDetails.get(0).getTitle();
    }

    /**
     * Errors already in the "purchase" domain are returned unchanged; any other error is wrapped
     * as UNEXPECTED_ERROR with the original attached as the cause.
     */
    private JobResult<OrderItem> checkPurchaseError(ErrorCause error) {
        if (error.getDomain().equals("purchase")) {
            return new JobResult<>(null, error);
        }
        PurchaseException purchaseException = new PurchaseException(
                PurchaseException.UNEXPECTED_ERROR,
                "Unexpected error",
                error
        );
        return new JobResult<>(null, purchaseException);
    }

    @SuppressWarnings("unchecked")
    private JobResult<OrderItem> errorFromCode(Integer code) {
        PurchaseException purchaseException = new PurchaseException(
                code,
                "See the 'Handling Errors from the SDK' page (https://sdk-docs.example/wiki/spaces/SDK/pages/57455398) for information about this error."
        );
        return new JobResult<>(null, purchaseException);
    }

    /**
     * Uses ErrorCause.MESSAGE as the code, so the text from the server becomes the error's
     * message.
     */
    private JobResult<OrderItem> messageErrorResult(String message) {
        PurchaseException purchaseException = new PurchaseException(
                ErrorCause.MESSAGE,
                message
        );
        return new JobResult<>(null, purchaseException);
    }

    /**
     * Unlike PurchaseProcessor, this mapping ignores the error domain and always yields
     * NETWORK_ERROR.
     */
    private JobResult<OrderItem> networkErrorResult(ErrorCause networkErrorCause) {
        PurchaseException error;
        error = new PurchaseException(
                PurchaseException.NETWORK_ERROR,
                "Underlying network error.",
                networkErrorCause
        );
        return new JobResult<>(null, error);
    }
}
