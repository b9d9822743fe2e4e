package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.AccountPayment;
import com.belsavik.talrovo.sdk.booking.model.CardPayment;
import com.belsavik.talrovo.sdk.booking.model.Payment;
import com.belsavik.talrovo.sdk.internal.booking.model.Supported3dsVersions;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * <p>A {@code JsonConverter} implementation to convert between {@link Payment}</p>
 * <code><pre>
 * {
 *     amount: Integer,
 *     card: CardPayment,
 *     account: AccountPayment,
 *     threeDSecure: Supported3dsVersions
 * }
 * </pre></code>
 * One payment of a purchase: its amount and how it is paid; threeDSecure is present when the app
 * asks for a 3-D Secure challenge.
 */
public class PaymentTransactionAdapter extends JsonConverter<Payment> {

    PaymentTransactionAdapter(final JsonMapper context) {
        super(context, Payment.class);
    }

    @Override
    protected Payment fromJsonObject(final JSONObject source) {
        return new Payment(getInteger(source, "amount"),
                getObject(source, "card", CardPayment.class),
                getObject(source, "account", AccountPayment.class),
                getObject(source, "threeDSecure", Supported3dsVersions.class));
    }

    @Override
    protected JSONObject toJsonObject(final Payment model) {
        final JSONObject entry = new JSONObject();
        putInteger(entry, "amount", model.getSequence());
        putObject(entry, "card", model.getCardPayment());
        putObject(entry, "account", model.getAccountPayment());
        putObject(entry, "threeDSecure", model.getPayer());
        return entry;
    }
}
