/*
 * Stores an e-ticket number in JSON as one string under "eTicketNumber", using Label as the
 * in-memory type and its code as the value. It extends the cache-item base, so the cast in toJson
 * expects every item passed in to be a Label.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.data.api.base.AbstractCacheItem;
import com.belsavik.talrovo.sdk.model.Label;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.json.base.AbstractCacheItemConverter;

import org.json.JSONObject;

public class ETicketNumberConverter extends AbstractCacheItemConverter {

    /**
     * The one key both fromJson and toJson use, so the code survives a round trip.
     */
    private static String eTicketNumberKey = "eTicketNumber";

    public ETicketNumberConverter(JsonMapper jsonMapper) {
        super(jsonMapper, Label.class);
    }

    @Override
    protected AbstractCacheItem cacheItemFromJson(final JSONObject json) {
        return fromJson(json);
    }

    @Override
    protected JSONObject toJson(final AbstractCacheItem object) {
        return toJson((Label) object);
    }

    /**
     * Only the code is set; every other Label field keeps whatever the no-arg constructor gives
     * it.
     */
    protected Label fromJson(final JSONObject json) {
        final Label eTicketNumber = new Label();
        eTicketNumber.setCode(this.getString(json, eTicketNumberKey));
        return eTicketNumber;
    }

    protected JSONObject toJson(final Label eTicketNumber) {
        final JSONObject json = new JSONObject();
        this.putString(json, eTicketNumberKey, eTicketNumber.getCode());
        return json;
    }
}
