package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.order.PaymentCard;

import org.json.JSONObject;

/**
 * <p>A {@code JsonConverter} implementation to convert between {@link PaymentCard}</p>
 * <code><pre>
 * {
 *     cardholderName: String,
 *     expiryDate: String,
 *     securityCode: String,
 *     emailAddress: String,
 *     postalCode: String,
 *     fullPan: String,
 *     shouldSave: Boolean
 * }
 * </pre></code>
 */
public class PaymentCardAdapter extends JsonConverter<PaymentCard> {

    PaymentCardAdapter(final JsonMapper context) {
        super(context, PaymentCard.class);
    }

    @Override
    protected PaymentCard fromJsonObject(final JSONObject source) {
        return new PaymentCard.PaymentCardBuilder()
                .setCardholderName(getString(source, "cardholderName"))
                .setExpiryDate(getString(source, "expiryDate"))
                .setSecurityCode(getString(source, "securityCode"))
                .setEmailAddress(getString(source, "emailAddress"))
                .setPostalCode(getString(source, "postalCode"))
                .setFullPan(getString(source, "fullPan"))
                .setShouldSave(getBoolean(source, "shouldSave"))
                .build();
    }

    @Override
    protected JSONObject toJsonObject(final PaymentCard model) {
        final JSONObject entry = new JSONObject();
        putString(entry, "cardholderName", model.getCardholderName());
        putString(entry, "expiryDate", model.getExpiryDate());
        putString(entry, "securityCode", model.getSecurityCode());
        putString(entry, "emailAddress", model.getEmailAddress());
        putString(entry, "postalCode", model.getPostalCode());
        putString(entry, "fullPan", model.getFullPan());
        putBoolean(entry, "shouldSave", model.getShouldSave());
        return entry;
    }
}
