/*
 * Turns a PaymentCard into a JSON object with its masked card value and card type as two strings,
 * and rebuilds it from those keys.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.ticket.model.PaymentCard;

import org.json.JSONObject;

public class PaymentCardConverter extends JsonConverter {

    public PaymentCardConverter(JsonMapper jsonMapper) {
        super(jsonMapper, PaymentCard.class);
    }

    @Override
    protected Object fromJsonObject(final JSONObject json) {
        return fromJson(json);
    }

    @Override
    protected JSONObject toJsonObject(final Object object) {
        return toJson((PaymentCard) object);
    }

    /**
     * Both values are strings passed by position, masked value first and card type second, so
     * swapping the keys here would compile and silently swap the two fields.
     */
    protected PaymentCard fromJson(final JSONObject json) {
        return new PaymentCard(this.getString(json, "maskedPan"),
            this.getString(json, "paymentCardType"));
    }

    /**
     * Writes exactly the two keys fromJson reads, and nothing else from the card.
     */
    protected JSONObject toJson(final PaymentCard paymentCard) {
        final JSONObject json = new JSONObject();
        this.putString(json, "maskedPan", paymentCard.getMaskedPan());
        this.putString(json, "paymentCardType", paymentCard.getPaymentCardType());
        return json;
    }
}
