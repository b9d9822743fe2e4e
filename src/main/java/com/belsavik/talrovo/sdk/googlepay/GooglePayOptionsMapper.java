/*
 * Builds an order Summary from a booking profile and the amount due. The profile's flags,
 * passengers, product codes, fees, validity and timeframe are copied across unchanged, and a
 * Google Pay option is attached. That option comes from the profile's pricing reservation, through
 * the injected GooglePayRequestBuilder, which renders both the readiness-check request and the
 * payment data request as strings. The option is null when there is no pricing reservation or no
 * merchant id, and a JSONException from the builder propagates out of toPaymentOptions.
 */
package com.belsavik.talrovo.sdk.googlepay;

import com.belsavik.talrovo.sdk.booking.model.Profile;
import com.belsavik.talrovo.sdk.booking.model.Reservation;
import com.belsavik.talrovo.sdk.order.model.GooglePayPaymentOption;
import com.belsavik.talrovo.sdk.order.model.Summary;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import java.util.List;

import org.json.JSONException;

public final class GooglePayOptionsMapper {

    /**
     * May be null; when it is, every Summary this mapper produces carries a null Google Pay
     * option.
     */
    private final String merchantId;
    private final String brandName;
    private final GooglePayRequestBuilder googlePayHelpers;

    public GooglePayOptionsMapper(
            String merchantId,
            String brandName,
            GooglePayRequestBuilder googlePayHelpers) {
        this.merchantId = merchantId;
        this.brandName = brandName;
        this.googlePayHelpers = googlePayHelpers;
    }

    public final Summary toPaymentOptions(
            Profile paymentOptionsInternal,
            Price paymentDue) throws JSONException {
        // The option is built before the Summary is constructed, so a JSONException aborts the
        // call without producing a partial Summary.
        GooglePayPaymentOption googlePayPaymentOption = buildGooglePayOption(
                paymentOptionsInternal.getPricing(),
                paymentDue);

        return new Summary(
                paymentOptionsInternal.isActive(),
                paymentOptionsInternal.isPrintable(),
                paymentOptionsInternal.isTransferable(),
                paymentOptionsInternal.getPassengers(),
                paymentOptionsInternal.getProductCodes(),
                paymentOptionsInternal.getFees(),
                paymentOptionsInternal.getValidity(),
                paymentOptionsInternal.getTimeframe(),
                googlePayPaymentOption);
    }

    private GooglePayPaymentOption buildGooglePayOption(
            Reservation googlePayPaymentOptionInternal,
            Price paymentDue) throws JSONException {
        // A profile without pricing still yields a Summary, just with no Google Pay option.
        if (googlePayPaymentOptionInternal == null) {
            return null;
        }

        String merchantId = this.merchantId;
        if (merchantId == null) {
            return null;
        }

        final GooglePayRequestBuilder helpers = googlePayHelpers;
        // Only the reservation's tags and aliases feed the readiness request, as networks and
        // methods; the payment data request instead receives the whole reservation plus the
        // merchant id and brand name.
        final List<String> networks = googlePayPaymentOptionInternal.getTags();
        final List<String> methods = googlePayPaymentOptionInternal.getAliases();
        final String isReadyToPayRequest = helpers.buildIsReadyToPayRequest(
                networks,
                methods);

        final String paymentDataRequest = helpers.buildPaymentDataRequest(
                googlePayPaymentOptionInternal,
                paymentDue,
                merchantId,
                brandName);

        // Both strings are produced before this point, so an option is never returned with only
        // one of its requests filled.
        return new GooglePayPaymentOption(isReadyToPayRequest, paymentDataRequest);
    }
}
