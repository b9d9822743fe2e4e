package com.belsavik.talrovo.sdk.json.topup;

import com.belsavik.talrovo.sdk.booking.model.Checkout;
import com.belsavik.talrovo.sdk.booking.model.Service;
import com.belsavik.talrovo.sdk.booking.model.WebPaymentMethod;
import com.belsavik.talrovo.sdk.data.booking.fulfilment.Fulfilment;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.order.model.ExtraOption;

import java.util.Collections;

import org.json.JSONObject;

/**
 * A payment option: {"type" (CARD, SVA, CASH, WEBPAYMENTS, SPLIT_PAYMENT, APPLE_PAY, GOOGLE_PAY...),
 * "canSave", "supports3ds", "savedCards": [saved card], "methods": [WebPaymentMethod], and for
 * stored value "balance": money, "healthStatus", "svaId"; for split payment "minimumSplitAmount";
 * for Apple Pay and Google Pay "notes" (capabilities or card networks), "gateway",
 * "gatewayMerchantId", "authMethods"}. Checkout holds them under other names (reference,
 * refundable, reservable, passengers, tickets, fulfilment, currency, locale, expiry, notes,
 * channel, source, warnings).
 */
class CheckoutConverter extends JsonConverter<Checkout> {

    CheckoutConverter(final JsonMapper mapper) {
        super(mapper, Checkout.class);
    }

    @Override
    protected Checkout fromJsonObject(final JSONObject json) {
        final JSONObject balance = json.optJSONObject("balance");
        return new Checkout(
                Boolean.TRUE.equals(getBoolean(json, "canSave")),
                Boolean.TRUE.equals(getBoolean(json, "supports3ds")),
                getList(json, "savedCards", ExtraOption.class),
                getList(json, "methods", WebPaymentMethod.class),
                Collections.<Service>emptyList(),
                getString(json, "type"),
                balance == null ? null
                        : new Fulfilment(new Fulfilment.Location(getLong(balance, "amount"), getString(balance, "currencyCode"))),
                getString(json, "healthStatus"),
                getString(json, "svaId"),
                getLong(json, "minimumSplitAmount"),
                getList(json, "notes", String.class),
                getString(json, "gateway"),
                getString(json, "gatewayMerchantId"),
                getList(json, "authMethods", String.class));
    }

    @Override
    protected JSONObject toJsonObject(final Checkout checkout) {
        final JSONObject json = new JSONObject();
        putString(json, "type", checkout.getReference());
        putBoolean(json, "canSave", checkout.isRefundable());
        putBoolean(json, "supports3ds", checkout.isReservable());
        putList(json, "savedCards", checkout.getPassengers());
        putList(json, "methods", checkout.getTickets());
        if (checkout.getFulfilment() != null) {
            final JSONObject balance = new JSONObject();
            putLong(balance, "amount", checkout.getFulfilment().getLocation().getLatitude());
            putString(balance, "currencyCode", checkout.getFulfilment().getLocation().getLongitude());
            TopUpConverter.put(json, "balance", balance);
        }
        putString(json, "healthStatus", checkout.getCurrency());
        putString(json, "svaId", checkout.getLocale());
        putLong(json, "minimumSplitAmount", checkout.getExpiry());
        putList(json, "notes", checkout.getNotes());
        putString(json, "gateway", checkout.getChannel());
        putString(json, "gatewayMerchantId", checkout.getSource());
        putList(json, "authMethods", checkout.getWarnings());
        return json;
    }
}
