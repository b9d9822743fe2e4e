/*
 * Converts an AccountRef to and from a JSON object whose single transactionFee key holds a nested
 * Price object.
 */
package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.AccountRef;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import org.json.JSONObject;

/**
 * A {@code JsonConverter} implementation to convert between {@link AccountRef}
 * <p>Example Json for this adapter</p>
 * <code><pre>
 * {
 *   transactionFee: Price
 * }
 * </pre></code>
 */
public class TransactionFeeAdapter extends JsonConverter<AccountRef> {

    TransactionFeeAdapter(final JsonMapper context) {
        super(context, AccountRef.class);
    }

    @Override
    protected AccountRef fromJsonObject(final JSONObject source) {
        // getObject is given Price.class, so the nested value is requested as a Price, and that
        // Price is the only AccountRef constructor argument.
        return new AccountRef(
                getObject(source, "transactionFee", Price.class)
        );
    }

    @Override
    protected JSONObject toJsonObject(final AccountRef model) {
        final JSONObject entry = new JSONObject();
        // The fee is taken from getAccount and written back under transactionFee, the same key
        // that fromJsonObject reads.
        putObject(entry, "transactionFee", model.getAccount());
        return entry;
    }
}
