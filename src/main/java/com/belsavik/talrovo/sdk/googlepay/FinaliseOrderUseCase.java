/*
 * Checks a stored order and, when every check passes, builds a Purchase, stores it in the
 * ItemRegistry and returns it. finaliseOrder runs in a fixed order: the SDK feature flags, the
 * order lookup by id, a non-empty product selection, the optional details and the authentication
 * requirement. It then fetches a surcharge if needed, resolves a session token, fetches checkouts
 * for the total and maps them to a Profile. Each step returns a failed JobResult at once, so later
 * steps do not run after a failure. The failure helpers build either a coded PurchaseException or
 * an error from PurchaseErrorBuilder.
 */
package com.belsavik.talrovo.sdk.googlepay;

import com.belsavik.talrovo.sdk.crypto.IdGenerator;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.booking.model.Checkout;
import com.belsavik.talrovo.sdk.booking.model.Order;
import com.belsavik.talrovo.sdk.booking.model.Profile;
import com.belsavik.talrovo.sdk.booking.model.Purchase;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.config2.SdkFeatures;
import com.belsavik.talrovo.sdk.j.l.auth.PurchaseErrorBuilder;
import com.belsavik.talrovo.sdk.purchase2.PaymentOptionsMapper;
import com.belsavik.talrovo.sdk.payment.requests.PaymentDueResolver;
import com.belsavik.talrovo.sdk.payment.requests.PaymentInstrumentsClient;
import com.belsavik.talrovo.sdk.payment.requests.SubmitOrderRequest.SubmitOrderRequestFactory;
import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;
import com.belsavik.talrovo.sdk.order.model.LineItem;
import com.belsavik.talrovo.sdk.ticket.model.Price;
import com.belsavik.talrovo.sdk.registry.ItemRegistry;
import com.belsavik.talrovo.sdk.registry.SectionRegistry;

import java.util.List;

/**
 * Checks the SDK configuration and the stored order, then builds the finalised order
 * together with its payment options.
 */
public class FinaliseOrderUseCase {

    /**
     * Supplies the OptionalDetails; whether they are present is used as the login flag in the
     * authentication check, in the payment options and in the SVA lookup.
     */
    private final LoginStateFetcher paymentCardRepository;
    /**
     * Creates the request that returns the surcharge Price; it is only called when hasCardPayment
     * is true.
     */
    private final SubmitOrderRequestFactory paymentMethodRepository;
    /**
     * Turns the optional details into the session token used for the instruments request.
     */
    private final PaymentDueResolver reservationRepository;
    private final PaymentInstrumentsClient orderRepository;
    /**
     * Receives each Purchase, and only after every check has passed.
     */
    private final ItemRegistry sessionStore;
    private final LineItemMapper orderItemMapper;
    /**
     * Looks up the stored booking Order by the summary's id; a null result fails with code 101.
     */
    private final SectionRegistry orderRequestBuilder;
    /**
     * Feature flags; finalisation proceeds only if at least one of the two is set.
     */
    private final SdkFeatures connectivityChecker;
    /**
     * Produces the value passed as the Purchase's first constructor argument, one per call.
     */
    private final IdGenerator tokenCalculator;
    private final PaymentOptionsMapper orderPaymentCalculator;

    public FinaliseOrderUseCase(

            SubmitOrderRequestFactory paymentMethodRepository,
            LoginStateFetcher paymentCardRepository,
            PaymentDueResolver reservationRepository,
            PaymentInstrumentsClient orderRepository,
            ItemRegistry sessionStore,
            LineItemMapper orderItemMapper,
            SectionRegistry orderRequestBuilder,
            SdkFeatures connectivityChecker,
            IdGenerator tokenCalculator,
            PaymentOptionsMapper orderPaymentCalculator
    ) {

        this.paymentMethodRepository = paymentMethodRepository;
        this.paymentCardRepository = paymentCardRepository;
        this.reservationRepository = reservationRepository;
        this.orderRepository = orderRepository;
        this.sessionStore = sessionStore;
        this.orderItemMapper = orderItemMapper;
        this.orderRequestBuilder = orderRequestBuilder;
        this.connectivityChecker = connectivityChecker;
        this.tokenCalculator = tokenCalculator;
        this.orderPaymentCalculator = orderPaymentCalculator;
    }

    public JobResult<Purchase> finaliseOrder(com.belsavik.talrovo.sdk.order.model.Order orderSummary) throws Throwable {
        // With both flags off, the call fails with code 108 before any other dependency is used.
        if (!connectivityChecker.hasSdkFeature() && !connectivityChecker.hasExternalMpg()) {
            return failure(PurchaseException.CODE_108,
                    "See the 'Handling Errors from the SDK' page" +
                            " (https://wiki.sdk-vendor.example/wiki/spaces/SDK/pages/57455398) for information about this error.");
        }

        Order order = orderRequestBuilder.get(orderSummary.getOrderId());
        if (order == null) {

            return failure(PurchaseException.CODE_101,
                    "See the 'Handling Errors from the SDK' page" +
                            " (https://wiki.sdk-vendor.example/wiki/spaces/SDK/pages/57455398) for information about this error.");
        }

        // Selected products map a product id to a quantity, as LineItemMapper reads them; an empty
        // map fails with code 105.
        if (order.getSelectedProducts().isEmpty()) {

            return failure(PurchaseException.CODE_105,
                    "See the 'Handling Errors from the SDK' page" +
                            " (https://wiki.sdk-vendor.example/wiki/spaces/SDK/pages/57455398) for information about this error.");
        }

        JobResult<OptionalDetails> optionalDetailsResult = paymentCardRepository.execute();
        if (optionalDetailsResult.hasFailure()) {
            // The failure keeps the fetcher's error as its cause, under the generic code 110.
            return failure(PurchaseException.CODE_110, "Unexpected error", optionalDetailsResult.getFailure());
        }

        OptionalDetails optionalDetails = optionalDetailsResult.getResult();

        // If any selected product requires an account, missing optional details fail with code 106.
        if (order.requiresAuthentication() && !optionalDetails.isPresent()) {

            return failure(PurchaseException.CODE_106,
                    "See the 'Handling Errors from the SDK' page" +
                            " (https://wiki.sdk-vendor.example/wiki/spaces/SDK/pages/57455398) for information about this error.");
        }

        // Stays null when no selected product has a position, and addAmounts then returns the
        // order price unchanged.
        Price surcharge = null;
        if (hasCardPayment(order)) {
            JobResult<Price> surchargeResult = paymentMethodRepository.create(order).execute();
            if (surchargeResult.hasFailure()) {
                // A surcharge failure becomes an error from PurchaseErrorBuilder rather than a
                // fixed code.
                return purchaseFailure(surchargeResult.getFailure());
            }

            surcharge = surchargeResult.getResult();
        }

        // Example: an order price of 1000 and a surcharge of 150 give a fare of 1150, in the order
        // price's currency.
        Price fare = addAmounts(order.toRequest(), surcharge);

        // The sub-brand id comes from the first available product in the map's iteration order,
        // and one value is used for the whole order.
        String note = order.getAvailableProducts().values().iterator().next().getSubBrandId();
        JobResult<String> sessionResult = reservationRepository.resolveWithSession(optionalDetails);
        if (sessionResult.hasFailure()) {

            return failure(PurchaseException.CODE_110, "Unexpected error", sessionResult.getFailure());
        }

        String sessionToken = sessionResult.getResult();

        // The instruments are requested for the fare amount, which includes any surcharge.
        JobResult<List<Checkout>> instrumentsResult = orderRepository
                .fetchPaymentInstruments(note, sessionToken, fare.getAmount());

        if (instrumentsResult.hasFailure()) {
            return purchaseFailure(instrumentsResult.getFailure());
        }

        List<Checkout> checkouts = instrumentsResult.getResult();

        // An empty list of checkouts fails with code 107.
        if (checkouts.isEmpty()) {
            return failure(PurchaseException.CODE_107,
                    "See the 'Handling Errors from the SDK' page" +
                            " (https://wiki.sdk-vendor.example/wiki/spaces/SDK/pages/57455398) for information about this error.");
        }

        List<LineItem> lineItems = orderItemMapper.toLineItems(order);

        // The presence of optional details is passed as the login flag, and the same flag controls
        // the SVA lookup below.
        Profile profile = orderPaymentCalculator
                .toPaymentOptions(checkouts, optionalDetails.isPresent());
        // Argument order matters: fare is the total with any surcharge, order.toRequest() is the
        // price before surcharge, and surcharge may be null.
        Purchase purchase = new Purchase(
                tokenCalculator.generate(),
                lineItems,
                fare,
                profile,
                order.toRequest(),
                surcharge,
                order.getFare(),
                order.getDiscount(),
                findSvaNumber(checkouts, optionalDetails.isPresent())
        );

        // Reached only on success, so a failed call leaves the registry unchanged.
        sessionStore.add(purchase);

        return new JobResult<>(purchase, null);
    }

    /**
     * Returns first itself when second is null; otherwise returns a new Price in first's currency
     * holding the summed amounts. The sum is int addition, which wraps past Integer.MAX_VALUE.
     */
    private Price addAmounts(Price first, Price second) {
        if (second == null) {
            return first;
        }

        Integer integer = first.getAmount() + second.getAmount();
        return new Price(first.getCurrency(), integer);
    }

    /**
     * Returns true at the first selected product whose available-product entry has a non-null
     * position. A selected id with no entry among the available products throws a
     * NullPointerException here.
     */
    private boolean hasCardPayment(Order order) {
        for (Integer productId : order.getSelectedProducts().keySet()) {
            if (order.getAvailableProducts().get(productId).getPosition() != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns null when not logged in or when no checkout has the reference "SVA". If several
     * checkouts match, the last one's locale wins, because the loop does not stop at a match.
     */
    private String findSvaNumber(List<Checkout> checkouts, boolean isLoggedIn) {
        if (!isLoggedIn) {
            return null;
        }

        String sva = null;
        for (Checkout checkout : checkouts) {
            if (checkout.getReference() != null && checkout.getReference().equals("SVA")) {
                sva = checkout.getLocale();
            }
        }
        return sva;
    }

    private JobResult<Purchase> failure(Integer code, String message) {
        return failure(code, message, null);
    }

    private JobResult<Purchase> failure(Integer code, String message, ErrorCause cause) {
        PurchaseException purchaseException = new PurchaseException(code, message, cause);
        return new JobResult<>(null, purchaseException);
    }

    /**
     * Used for the surcharge and instruments failures; a builder created with "purchase" turns the
     * cause into the returned error.
     */
    private JobResult<Purchase> purchaseFailure(ErrorCause cause) {
        PurchaseErrorBuilder errorBuilder = new PurchaseErrorBuilder.Builder("purchase").build();
        return new JobResult<>(null, errorBuilder.build(cause));
    }
}
