package com.belsavik.talrovo.sdk.json.topup;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.platform.api.storedvalue.CashTopUpResponse;

import org.json.JSONObject;

/**
 * A cash top-up barcode: {"payload", "expiry": milliseconds since the epoch}.
 */
class CashTopUpResponseConverter extends JsonConverter<CashTopUpResponse> {

    CashTopUpResponseConverter(final JsonMapper mapper) {
        super(mapper, CashTopUpResponse.class);
    }

    @Override
    protected CashTopUpResponse fromJsonObject(final JSONObject json) {
        return new CashTopUpResponse(getString(json, "payload"), getLongOrDefault(json, "expiry", 0));
    }

    @Override
    protected JSONObject toJsonObject(final CashTopUpResponse response) {
        final JSONObject json = new JSONObject();
        putString(json, "payload", response.getLabel());
        putLong(json, "expiry", response.getTimestamp());
        return json;
    }
}
