package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.Payment;
import com.belsavik.talrovo.sdk.booking.model.TicketOrder;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.order.model.PaymentCredentials;
import com.belsavik.talrovo.sdk.order.model.Tariff;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import org.json.JSONObject;

/**
 * A {@code JsonConverter} implementation to convert between {@link TicketOrder}
 * <p>Example Json for this adapter</p>
 * <code><pre>
 * {
 *  userIdentity: { PaymentCredentials },
 *  requestReference: String,
 *  amount: { Price },
 *  description: String,
 *  payments: { Payment }[],
 *  products: { Tariff }
 * }
 * </pre></code>
 */
public class PaymentAdapter extends JsonConverter<TicketOrder> {

    PaymentAdapter(final JsonMapper context) {
        super(context, TicketOrder.class);
    }

    @Override
    protected TicketOrder fromJsonObject(final JSONObject source) {
        // TicketOrder takes its arguments positionally: amount, description, payments, products,
        // requestReference, userIdentity. This differs from the key order in toJsonObject, so new
        // fields must follow the constructor, not the JSON.
        return new TicketOrder(
                getObject(source, "amount", Price.class),
                getString(source, "description"),
                getList(source, "payments", Payment.class),
                getObject(source, "products", Tariff.class),
                getString(source, "requestReference"),
                getObject(source, "userIdentity", PaymentCredentials.class)
        );
    }

    @Override
    protected JSONObject toJsonObject(final TicketOrder model) {
        // The getter names differ from the keys: getHeader feeds userIdentity, getToken
        // requestReference, getAccount amount, getLabel description, getItems payments and
        // getDetail products.
        final JSONObject entry = new JSONObject();
        putObject(entry, "userIdentity", model.getHeader());
        putString(entry, "requestReference", model.getToken());
        putObject(entry, "amount", model.getAccount());
        putString(entry, "description", model.getLabel());
        putList(entry, "payments", model.getItems());
        putObject(entry, "products", model.getDetail());
        return entry;
    }
}
