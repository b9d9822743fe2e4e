package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.AccountRef;
import com.belsavik.talrovo.sdk.json.common.ObjectAdapter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import org.json.JSONObject;

/**
 * A {@code ObjectAdapter} implementation to convert between {@link AccountRef}
 * <p>Example Json for this adapter</p>
 * <code><pre>
 * {
 *   transactionFee: Price
 * }
 * </pre></code>
 */
public class TransactionFeeAdapter extends ObjectAdapter<AccountRef> {

    TransactionFeeAdapter(final JsonMapper context) {
        super(context, AccountRef.class);
    }

    /**
     * ObjectAdapter subclasses implement parseObject and buildObjectJson rather than parseModel
     * and buildJson.
     */
    @Override
    protected AccountRef parseObject(final JSONObject source) {
        return new AccountRef(
                getObject(source, "transactionFee", Price.class)
        );
    }

    @Override
    protected JSONObject buildObjectJson(final AccountRef model) {
        final JSONObject entry = new JSONObject();
        // The fee Price is held by AccountRef and read back through getAccount.
        putObject(entry, "transactionFee", model.getAccount());
        return entry;
    }
}
