package com.belsavik.talrovo.sdk;

import com.belsavik.talrovo.sdk.booking.model.Credential;
import com.belsavik.talrovo.sdk.booking.model.StoredValuePurchaseResponse;
import com.belsavik.talrovo.sdk.googlepay.FinaliseOrderService;
import com.belsavik.talrovo.sdk.helper.ErrorConverter;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.j.m.basket.AddItemRequest;
import com.belsavik.talrovo.sdk.j.m.basket.RemoveItemRequest;
import com.belsavik.talrovo.sdk.j.m.basket.RemoveTokenizedCardRequest;
import com.belsavik.talrovo.sdk.job.Job;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.purchase.checkout.PurchaseCompleter;
import com.belsavik.talrovo.sdk.job.purchase.payment.PaymentDueRequest;
import com.belsavik.talrovo.sdk.job.purchase.products.ProductSource;
import com.belsavik.talrovo.sdk.model.order.PaymentCard;
import com.belsavik.talrovo.sdk.model.station.Charge;
import com.belsavik.talrovo.sdk.order.model.Account;
import com.belsavik.talrovo.sdk.order.model.ExtraOption;
import com.belsavik.talrovo.sdk.order.model.FinalisedOrder;
import com.belsavik.talrovo.sdk.order.model.Identifier;
import com.belsavik.talrovo.sdk.order.model.Order;
import com.belsavik.talrovo.sdk.order.model.Product;
import com.belsavik.talrovo.sdk.order.model.Schedule;
import com.belsavik.talrovo.sdk.payment.requests.OrderFetcher;
import com.belsavik.talrovo.sdk.payment.requests.PayzonePayloadGenerator;

import java.util.Collections;
import java.util.List;

/**
 * Purchase facade: orders (created from the products on sale, changed product by product,
 * finalised with their fee and payment options), their payment (by a new or saved card, in two
 * parts, with 3-D Secure, or from stored value), the saved cards and the Payzone barcode. Paid
 * tickets reach the wallet by the ticket sync that follows each payment.
 */
public class PurchaseFacade {

    private final ServiceLocator serviceLocator;
    private final CallbackDispatcher dispatcher;

    PurchaseFacade(final ServiceLocator locator, final CallbackDispatcher dispatcher) {
        this.serviceLocator = locator;
        this.dispatcher = dispatcher;
    }

    public void createOrder(final ResultCallback<Order> callback) {
        createOrder(Collections.<String>emptyList(), null, null, callback);
    }

    public void createOrderWithSelectionKeys(final List<String> selectionKeys, final ResultCallback<Order> callback) {
        createOrder(selectionKeys, null, null, callback);
    }

    public void createOrderWithStations(final Charge origin, final Charge destination,
                                        final ResultCallback<Order> callback) {
        createOrder(Collections.<String>emptyList(), origin, destination, callback);
    }

    private void createOrder(final List<String> selectionKeys, final Charge origin, final Charge destination,
                             final ResultCallback<Order> callback) {
        final ProductSource source = serviceLocator.get(ProductSource.class);
        final OrderFetcher.OrderFetcherBuilder fetcher = serviceLocator.get(OrderFetcher.OrderFetcherBuilder.class);
        dispatcher.dispatchCall(() -> {
            final JobResult<String> orderId = source.createOrder(selectionKeys, origin, destination);
            return orderId.hasFailure() ? new JobResult<>(null, orderId.getFailure())
                    : fetcher.create(orderId.getResult()).execute();
        }, callback);
    }

    public void addProduct(final Order order, final Product product, final int quantity,
                           final ResultCallback<Order> callback) {
        dispatcher.dispatchCall(serviceLocator.get(AddItemRequest.AddItemRequestFactory.class)
                .create(product, order.getOrderId(), quantity), callback);
    }

    public void removeProduct(final Order order, final Product product, final int quantity,
                              final ResultCallback<Order> callback) {
        dispatcher.dispatchCall(serviceLocator.get(RemoveItemRequest.RemoveItemRequestFactory.class)
                .create(product, order.getOrderId(), quantity), callback);
    }

    /**
     * The order with its transaction fee worked out and the ways it can be paid; it is paid
     * through the payment methods below.
     */
    public void finaliseOrder(final Order order, final ResultCallback<FinalisedOrder> callback) {
        final FinaliseOrderService service = serviceLocator.get(FinaliseOrderService.class);
        dispatcher.dispatchCall(() -> service.finaliseOrder(order), callback);
    }

    /**
     * With shouldSave set, the backend saves the card for later payments once it is paid.
     */
    public void completePurchaseWithNewCard(final FinalisedOrder order, final PaymentCard card,
                                            final Schedule schedule, final ResultCallback<Account> callback) {
        final PurchaseCompleter completer = serviceLocator.get(PurchaseCompleter.class);
        dispatcher.dispatchCall(() -> completer.payByCard(order, card, schedule), callback);
    }

    public void completePurchaseWithSavedCard(final FinalisedOrder order, final Credential savedCard,
                                              final Schedule schedule, final ResultCallback<Account> callback) {
        final PurchaseCompleter completer = serviceLocator.get(PurchaseCompleter.class);
        dispatcher.dispatchCall(() -> completer.payByCard(order, savedCard, schedule), callback);
    }

    /**
     * Two payments, each by a new card (PaymentCard) or a saved one (Credential), of the given
     * amounts.
     */
    public void completePurchaseWithSplitPayment(final FinalisedOrder order,
                                                 final Identifier firstCard, final int firstAmount,
                                                 final Identifier secondCard, final int secondAmount,
                                                 final Schedule schedule, final ResultCallback<Account> callback) {
        final PurchaseCompleter completer = serviceLocator.get(PurchaseCompleter.class);
        dispatcher.dispatchCall(() -> completer.payInParts(order, firstCard, firstAmount, secondCard, secondAmount,
                schedule), callback);
    }

    public void completePurchaseWithStoredValue(final FinalisedOrder order, final Schedule schedule,
                                                final ResultCallback<StoredValuePurchaseResponse> callback) {
        final PurchaseCompleter completer = serviceLocator.get(PurchaseCompleter.class);
        dispatcher.dispatchCall(() -> completer.payFromStoredValue(order, schedule), callback);
    }

    /**
     * The schedule's tags name the 3-D Secure versions the app supports; the result carries the
     * challenge (3-D Secure 1 or browser) the payer has to pass.
     */
    public void complete3DsPaymentWithNewCard(final FinalisedOrder order, final PaymentCard card,
                                              final Schedule schedule, final ResultCallback<Account> callback) {
        final PurchaseCompleter completer = serviceLocator.get(PurchaseCompleter.class);
        dispatcher.dispatchCall(() -> completer.payWith3ds(order, card, schedule), callback);
    }

    public void complete3DsPaymentWithSavedCard(final FinalisedOrder order, final Credential savedCard,
                                                final Schedule schedule, final ResultCallback<Account> callback) {
        final PurchaseCompleter completer = serviceLocator.get(PurchaseCompleter.class);
        dispatcher.dispatchCall(() -> completer.payWith3ds(order, savedCard, schedule), callback);
    }

    /**
     * Runs on the calling thread.
     */
    public ApiResult<List<ExtraOption>> getSavedCards() {
        return runHere(serviceLocator.get(PaymentDueRequest.class)::getSavedCards);
    }

    /**
     * Runs on the calling thread.
     */
    public ApiResult<Void> deleteCard(final ExtraOption card) {
        final RemoveTokenizedCardRequest request = serviceLocator.get(RemoveTokenizedCardRequest.class);
        return runHere(() -> request.removeCard(card.getSavedToken()));
    }

    /**
     * The logged-in account's Payzone barcode number, made on the calling thread.
     */
    public ApiResult<String> getPayzoneBarcode() {
        return new ApiResult<>(serviceLocator.get(PayzonePayloadGenerator.class).generatePayload());
    }

    private <R> ApiResult<R> runHere(final Job<R> job) {
        try {
            return new ApiResult<>(job.execute());
        } catch (Throwable throwable) {
            return new ApiResult<>(new JobResult<R>(null,
                    serviceLocator.get(ErrorConverter.class).toServiceError(throwable)));
        }
    }
}
