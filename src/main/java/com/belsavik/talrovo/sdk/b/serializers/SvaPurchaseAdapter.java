package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.StoredValuePurchaseResponse;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * The {@code JsonConverter} implementation to convert between {@link StoredValuePurchaseResponse}
 * <p>Example Json for this adapter:</p>
 * <code><pre>
 * {
 *      svaPurchaseId: String
 * }
 * </pre></code>
 */
public class SvaPurchaseAdapter extends JsonConverter<StoredValuePurchaseResponse> {

    SvaPurchaseAdapter(final JsonMapper context) {
        super(context, StoredValuePurchaseResponse.class);
    }

    @Override
    protected StoredValuePurchaseResponse fromJsonObject(final JSONObject source) {
        // Only "svaPurchaseId" is read, so any other keys in the source object are ignored by this
        // adapter.
        return new StoredValuePurchaseResponse(getString(source, "svaPurchaseId"));
    }

    @Override
    protected JSONObject toJsonObject(final StoredValuePurchaseResponse model) {
        // The output holds that single key, matching what fromJsonObject reads.
        final JSONObject entry = new JSONObject();
        putString(entry, "svaPurchaseId", model.getSvaPurchaseId());
        return entry;
    }
}
