package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.Checkout;
import com.belsavik.talrovo.sdk.booking.model.WebPaymentMethod;
import com.belsavik.talrovo.sdk.data.booking.fulfilment.Fulfilment;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.order.model.ExtraOption;

import org.json.JSONObject;

/**
 * <p>A {@code JsonConverter} implementation to convert between {@link Checkout}</p>
 * <code><pre>
 * {
 *     canSave: Boolean,
 *     supports3ds: Boolean,
 *     cards: [ExtraOption],
 *     webPaymentOptions: [WebPaymentMethod],
 *     paymentType: String,
 *     storedValueBalance: Fulfilment,
 *     storedValueHealthStatus: String,
 *     storedValueAccount: String,
 *     minimumSplitPaymentAmount: Long,
 *     capabilities: [String],
 *     gateway: String,
 *     gatewayMerchantId: String,
 *     authMethods: [String]
 * }
 * </pre></code>
 * One way to pay (paymentType: CARD, SVA, SPLIT_PAYMENT, WEBPAYMENTS, CASH, GOOGLE_PAY, APPLE_PAY...).
 * capabilities are Apple Pay's merchant capabilities or Google Pay's card networks; a missing flag
 * is false.
 */
public class CheckoutAdapter extends JsonConverter<Checkout> {

    CheckoutAdapter(final JsonMapper context) {
        super(context, Checkout.class);
    }

    @Override
    protected Checkout fromJsonObject(final JSONObject source) {
        return new Checkout(Boolean.TRUE.equals(getBoolean(source, "canSave")),
                Boolean.TRUE.equals(getBoolean(source, "supports3ds")),
                getList(source, "cards", ExtraOption.class),
                getList(source, "webPaymentOptions", WebPaymentMethod.class),
                null,
                getString(source, "paymentType"),
                getObject(source, "storedValueBalance", Fulfilment.class),
                getString(source, "storedValueHealthStatus"),
                getString(source, "storedValueAccount"),
                getLong(source, "minimumSplitPaymentAmount"),
                getList(source, "capabilities", String.class),
                getString(source, "gateway"),
                getString(source, "gatewayMerchantId"),
                getList(source, "authMethods", String.class));
    }

    @Override
    protected JSONObject toJsonObject(final Checkout model) {
        final JSONObject entry = new JSONObject();
        putBoolean(entry, "canSave", model.isRefundable());
        putBoolean(entry, "supports3ds", model.isReservable());
        putList(entry, "cards", model.getPassengers());
        putList(entry, "webPaymentOptions", model.getTickets());
        putString(entry, "paymentType", model.getReference());
        putObject(entry, "storedValueBalance", model.getFulfilment());
        putString(entry, "storedValueHealthStatus", model.getCurrency());
        putString(entry, "storedValueAccount", model.getLocale());
        putLong(entry, "minimumSplitPaymentAmount", model.getExpiry());
        putList(entry, "capabilities", model.getNotes());
        putString(entry, "gateway", model.getChannel());
        putString(entry, "gatewayMerchantId", model.getSource());
        putList(entry, "authMethods", model.getWarnings());
        return entry;
    }
}
