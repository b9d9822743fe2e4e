/*
 * Folds a list of Checkout items into one Profile in a single pass, and each item's reference
 * string decides what it adds. Flags become true if any item qualifies, and passenger options,
 * product codes and web payment lines are appended in item order. The transfer expiry, stored
 * value option, Apple Pay capabilities and reservation hold only one value each, so a later
 * matching item replaces an earlier one. Web payment tickets become Line objects through the two
 * private helpers.
 */
package com.belsavik.talrovo.sdk.purchase2;

import com.belsavik.talrovo.sdk.booking.model.Checkout;
import com.belsavik.talrovo.sdk.booking.model.Profile;
import com.belsavik.talrovo.sdk.booking.model.Reservation;
import com.belsavik.talrovo.sdk.booking.model.WebPaymentMethod;
import com.belsavik.talrovo.sdk.model.common.Location;
import com.belsavik.talrovo.sdk.order.model.ExtraOption;
import com.belsavik.talrovo.sdk.order.model.Line;
import com.belsavik.talrovo.sdk.order.model.Timestamp;
import com.belsavik.talrovo.sdk.order.model2.ItemReference;
import com.belsavik.talrovo.sdk.helper.CollectionUtils;
import com.belsavik.talrovo.sdk.helper.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts a list of checkout options into a Profile.
 */
public class PaymentOptionsMapper {

    /**
     * The storedValueAvailable argument only decides whether SVA items give a stored value option
     * and a product code. The returned isStoredValueAvailable flag is set by any SVA item either
     * way. An empty list yields false flags, empty lists, null single values and an empty
     * capabilities list. A null list throws NullPointerException at the loop.
     */
    public Profile toPaymentOptions(List<Checkout> checkout, boolean storedValueAvailable) {
        final List<ExtraOption> passengerInfoOptions = new ArrayList<>();
        final List<String> productCodes = new ArrayList<>();
        final List<Line> webPayments = new ArrayList<>();
        List<String> applePayMerchantCapabilities = new ArrayList<>();

        boolean isInitialized = false;
        boolean isReservationAvailable = false;
        boolean isStoredValueAvailable = false;

        ItemReference storedValueOption = null;
        Timestamp transferExpiry = null;
        Reservation reservation = null;

        for (Checkout item : checkout) {
            if (item.isReservable()) {
                isReservationAvailable = true;
            }

            // getReference() is dereferenced with equals throughout the loop, so an item with a
            // null reference throws NullPointerException.
            if (item.getReference().equals("SVA")) {
                isStoredValueAvailable = true;
            }

            if(item.isRefundable()) {
                isInitialized = true;
            }

            if (item.getPassengers() != null && !item.getPassengers().isEmpty()) {
                // Item contain passenger info
                passengerInfoOptions.addAll(item.getPassengers());
            }

            // A WEBPAYMENTS item with null tickets adds no lines, and no error is raised.
            if (item.getReference().equals("WEBPAYMENTS") && item.getTickets() != null) {
                // Item contain webpayment info
                webPayments.addAll(mapWebPayments(item.getTickets()));
            }

            // Each SPLIT_PAYMENT item overwrites transferExpiry, so the last one in the list wins.
            if (item.getReference().equals("SPLIT_PAYMENT")) {
                // Item contain transferExpiry info
                long expiryMillis = item.getExpiry();
                transferExpiry = new Timestamp(expiryMillis);
            }

            // A non-null fulfilment is checked, but its location is dereferenced without a check.
            // The last qualifying SVA item decides the option.
            if (storedValueAvailable && item.getReference().equals("SVA") && item.getFulfilment() != null){
                // Item contain storedValue and we are interested
                Location location = new Location(item.getFulfilment().getLocation().getLatitude(), item.getFulfilment().getLocation().getLongitude()); 
                storedValueOption = new ItemReference(location, item.getCurrency());
            }

            // Every reference except CASH is listed, and SVA only when storedValueAvailable is
            // true. For references CARD, SVA, CASH this gives [CARD] when it is false and [CARD,
            // SVA] when it is true. Duplicates are kept.
            if (storedValueAvailable || !item.getReference().equals("SVA")) {
                // We are interested in this item for the list of available product codes
                if (!item.getReference().equals("CASH")) {
                    productCodes.add(item.getReference());
                }
            }

            // The item's notes list itself is stored, not a copy. Without such an item the empty
            // list made above is returned.
            if (item.getReference().equals("APPLE_PAY") && item.getNotes() != null) {
                // Apple pay is supported
                applePayMerchantCapabilities = item.getNotes();
            }

            // All four values must be present and both lists non-empty, otherwise any earlier
            // reservation is kept.
            if (item.getReference().equals("GOOGLE_PAY")
                    && item.getChannel() != null
                    && item.getSource() != null
                    && !CollectionUtils.isEmpty(item.getNotes())
                    && !CollectionUtils.isEmpty(item.getWarnings())) {
                // Google pay is supported
                reservation = new Reservation(item.getChannel(), item.getSource(), item.getNotes(), item.getWarnings());
            }
        }

        return new Profile(isInitialized,
                isReservationAvailable,
                isStoredValueAvailable,
                passengerInfoOptions,
                productCodes,
                webPayments,
                storedValueOption,
                transferExpiry,
                applePayMerchantCapabilities,
                reservation);
    }

    /**
     * Produces one Line per method in input order. The only caller has already checked that the
     * list is not null.
     */
    private List<Line> mapWebPayments(List<WebPaymentMethod> webPaymentMethods) {
        final List<Line> webPayments = new ArrayList<>();
        for (WebPaymentMethod method : webPaymentMethods) {
            webPayments.add(mapWebPayment(method));
        }
        return webPayments;
    }

    /**
     * The name, description and URL pass through StringUtils.nullToEmpty, while the amount is
     * passed unchanged.
     */
    private Line mapWebPayment(WebPaymentMethod webPaymentMethod) {
        return new Line(StringUtils.nullToEmpty(webPaymentMethod.getName()),
                webPaymentMethod.getAmount(),
                StringUtils.nullToEmpty(webPaymentMethod.getDescription()),
                StringUtils.nullToEmpty(webPaymentMethod.getUrl()));
    }
}
