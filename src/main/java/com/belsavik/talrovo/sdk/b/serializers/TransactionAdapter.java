package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.internal.booking.model.Authentication;
import com.belsavik.talrovo.sdk.internal.booking.model.ThreeDsForm;
import com.belsavik.talrovo.sdk.internal.booking.model.Transaction;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * <p>A {@code JsonConverter} implementation to convert between {@link Transaction}</p>
 * <code><pre>
 * {
 *     threeDsForm: ThreeDsForm,
 *     authentication: Authentication
 * }
 * </pre></code>
 * A 3-D Secure transaction: a 3-D Secure 1 form or a browser challenge.
 */
public class TransactionAdapter extends JsonConverter<Transaction> {

    TransactionAdapter(final JsonMapper context) {
        super(context, Transaction.class);
    }

    @Override
    protected Transaction fromJsonObject(final JSONObject source) {
        return new Transaction(getObject(source, "threeDsForm", ThreeDsForm.class),
                getObject(source, "authentication", Authentication.class));
    }

    @Override
    protected JSONObject toJsonObject(final Transaction model) {
        final JSONObject entry = new JSONObject();
        putObject(entry, "threeDsForm", model.getThreeDsForm());
        putObject(entry, "authentication", model.getAuthentication());
        return entry;
    }
}
