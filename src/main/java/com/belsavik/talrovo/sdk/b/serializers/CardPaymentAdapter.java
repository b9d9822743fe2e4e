package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.CardPayment;
import com.belsavik.talrovo.sdk.internal.booking.model.SecureToken;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.order.PaymentCard;

import org.json.JSONObject;

/**
 * <p>A {@code JsonConverter} implementation to convert between {@link CardPayment}</p>
 * <code><pre>
 * {
 *     newCard: PaymentCard,
 *     savedCard: SecureToken,
 *     emailAddress: String
 * }
 * </pre></code>
 */
public class CardPaymentAdapter extends JsonConverter<CardPayment> {

    CardPaymentAdapter(final JsonMapper context) {
        super(context, CardPayment.class);
    }

    @Override
    protected CardPayment fromJsonObject(final JSONObject source) {
        return new CardPayment(getObject(source, "newCard", PaymentCard.class),
                getObject(source, "savedCard", SecureToken.class),
                getString(source, "emailAddress"));
    }

    @Override
    protected JSONObject toJsonObject(final CardPayment model) {
        final JSONObject entry = new JSONObject();
        putObject(entry, "newCard", model.getCard());
        putObject(entry, "savedCard", model.getSavedCard());
        putString(entry, "emailAddress", model.getEmailAddress());
        return entry;
    }
}
