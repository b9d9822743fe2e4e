package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.PurchaseV2Response;
import com.belsavik.talrovo.sdk.internal.booking.model.Transaction;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * The {code JsonConverter} implementation to convert between {@link PurchaseV2Response}
 * <p>Example Json for this adapter:</p>
 * <code><pre>
 * {
 *      transactions: {@link Transaction}[],
 *      error: String,
 *      outcome: String,
 *      purchaseId: String,
 *      requestReference: String
 * }
 * </pre></code>
 */

public class TransactionsOutcomeAdapter extends JsonConverter<PurchaseV2Response> {

    TransactionsOutcomeAdapter(final JsonMapper context) {
        super(context, PurchaseV2Response.class);
    }

    @Override
    protected PurchaseV2Response fromJsonObject(final JSONObject source) {
        // Four of the five arguments are plain strings, so the compiler cannot catch a reordering.
        // The order must stay error, outcome, transactions, purchaseId, requestReference.
        return new PurchaseV2Response(getString(source, "error"),
                getString(source, "outcome"),
                getList(source, "transactions", Transaction.class),
                getString(source, "purchaseId"),
                getString(source, "requestReference")
        );
    }

    @Override
    protected JSONObject toJsonObject(final PurchaseV2Response model) {
        // The same five keys read by fromJsonObject are written here, so a built response parses back
        // into the same fields.
        final JSONObject entry = new JSONObject();
        putList(entry, "transactions", model.getTransactions());
        putString(entry, "error", model.getError());
        putString(entry, "outcome", model.getOutcome());
        putString(entry, "purchaseId", model.getPurchaseId());
        putString(entry, "requestReference", model.getRequestReference());
        return entry;
    }
}
