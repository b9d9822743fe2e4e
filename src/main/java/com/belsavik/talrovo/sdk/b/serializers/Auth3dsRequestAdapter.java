package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.OrderSummary;
import com.belsavik.talrovo.sdk.booking.model.Payment;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.order.model.PaymentCredentials;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import org.json.JSONObject;

/**
 * A {@code JsonConverter} implementation to convert between {@link OrderSummary}
 * <p>Example Json for this adapter</p>
 * <code><pre>
 * {
 *      transactions: {@link Payment}[]
 *      amount: {@link Price},
 *      userIdentity: { @link PaymentCredentials },
 *      description: String
 *      requestReference: String
 * }
 * </pre></code>
 */

public class Auth3dsRequestAdapter extends JsonConverter<OrderSummary> {

    Auth3dsRequestAdapter(final JsonMapper context) {
        super(context, OrderSummary.class);
    }

    @Override
    protected OrderSummary fromJsonObject(final JSONObject source) {
        // Constructor order is amount, description, transactions, requestReference, userIdentity.
        // This is unlike the key order used in toJsonObject.
        return new OrderSummary(getObject(source, "amount", Price.class),
                getString(source, "description"),
                getList(source, "transactions", Payment.class),
                getString(source, "requestReference"),
                getObject(source, "userIdentity", PaymentCredentials.class)
        );
    }

    @Override
    protected JSONObject toJsonObject(final OrderSummary model) {
        // OrderSummary getters map as follows: getItems to transactions, getAccount to amount,
        // getHeader to userIdentity, getCode to description and getLabel to requestReference.
        final JSONObject entry = new JSONObject();
        putList(entry, "transactions", model.getItems());
        putObject(entry, "amount", model.getAccount());
        putObject(entry, "userIdentity", model.getHeader());
        putString(entry, "description", model.getCode());
        putString(entry, "requestReference", model.getLabel());
        return entry;
    }

}
