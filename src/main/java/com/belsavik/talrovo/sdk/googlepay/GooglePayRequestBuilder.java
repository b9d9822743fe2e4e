/*
 * Builds the JSON strings for the Google Pay readiness and payment data requests using org.json.
 * Both requests start from the same base object with API version 2.0 and hold a single CARD method
 * in allowedPaymentMethods, which requires a full billing address. The payment data request adds a
 * gateway tokenization specification, transaction info with the formatted total, merchant info and
 * an email requirement.
 */
package com.belsavik.talrovo.sdk.googlepay;

import com.belsavik.talrovo.sdk.booking.model.Reservation;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collection;
import java.util.Currency;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GooglePayRequestBuilder {
    public final String buildIsReadyToPayRequest(List<String> networks, List<String> methods) throws JSONException {

        JSONObject cardPaymentMethods = this.baseCardPaymentMethods(networks, methods);
        // The readiness request carries only the card method, without tokenization or transaction
        // details.
        String request = this.getBaseRequest().put("allowedPaymentMethods",
                (new JSONArray()).put(cardPaymentMethods)).toString();
        return request;
    }

    public final String buildPaymentDataRequest(Reservation googlePayPaymentOption, Price paymentDue, String countryCode,
                                                 String brandName) throws JSONException {
        // The payment option supplies the gateway from getCode, the gateway merchant id from
        // getLabel, the card networks from getTags and the auth methods from getAliases.
        JSONObject cardPaymentMethod = this.tokenizationSpecification(googlePayPaymentOption);
        // The total is formatted by formatPrice, and the Price's currency string is passed through
        // as the currency code.
        JSONObject transactionInfo = (new JSONObject()).put("totalPrice",
                        this.formatPrice(paymentDue)).put("totalPriceStatus", "FINAL").put("countryCode",
                countryCode).put("currencyCode", paymentDue.getCurrency());
        JSONObject merchantInfo = (new JSONObject()).put("merchantName", brandName);
        String request = this.getBaseRequest().put("allowedPaymentMethods",
                        (new JSONArray()).put(cardPaymentMethod)).put("transactionInfo",
                        transactionInfo).put("merchantInfo", merchantInfo).put("emailRequired", true).toString();
        return request;
    }

    private JSONObject getBaseRequest() throws JSONException {

        JSONObject baseRequest = (new JSONObject()).put("apiVersion", 2).put("apiVersionMinor", 0);
        return baseRequest;
    }

    private JSONObject baseCardPaymentMethods(List<String> networks, List<String> methods) throws JSONException {

        JSONObject billingAddressParameters = (new JSONObject()).put("format", "FULL");
        JSONObject parameters = (new JSONObject()).put("allowedAuthMethods",
                        (new JSONArray((Collection) methods))).put("allowedCardNetworks",
                        (new JSONArray((Collection) networks))).put("billingAddressRequired", true).put("billingAddressParameters", billingAddressParameters);

        JSONObject cardPaymentMethod = (new JSONObject()).put("type", "CARD").put("parameters", parameters);

        return cardPaymentMethod;
    }

    private JSONObject tokenizationSpecification(Reservation googlePayPaymentOption) throws JSONException {

        JSONObject gatewayParameters = (new JSONObject()).put("gateway", googlePayPaymentOption.getCode())
                .put("gatewayMerchantId", googlePayPaymentOption.getLabel());

        JSONObject tokenizationSpec = (new JSONObject()).put("type", "PAYMENT_GATEWAY").put("parameters", gatewayParameters);

        List<String> networks = googlePayPaymentOption.getTags();
        List<String> methods = googlePayPaymentOption.getAliases();

        JSONObject cardPaymentMethod = this.baseCardPaymentMethods(networks, methods).put("tokenizationSpecification", tokenizationSpec);
        return cardPaymentMethod;
    }

    /**
     * Treats the amount as minor units and places the decimal point using the currency's default
     * fraction digits. For example, 1234 in EUR (2 digits) gives "12.34" and 1234 in JPY (0
     * digits) gives "1234". Currency.getInstance throws IllegalArgumentException for an unknown
     * currency code.
     */
    public final String formatPrice(Price price) {
        Currency currency = Currency.getInstance(price.getCurrency());
        int fractionDigits = currency.getDefaultFractionDigits();
        BigInteger amountUnscaled = BigInteger.valueOf(price.getAmount().intValue());
        String formatted = (new BigDecimal(amountUnscaled, fractionDigits)).toString();
        return formatted;
    }
}
