/*
 * Converts a ContactDetails object to and from a JSONObject holding two long timestamps,
 * validFromTimestamp and validToTimestamp, through the inherited dispatch methods.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.ContactDetails;

import org.json.JSONObject;

public class ValidityPeriodJsonConverter extends JsonConverter {

    public ValidityPeriodJsonConverter(final JsonMapper jsonMapper) {
        super(jsonMapper, ContactDetails.class);
    }

    /**
     * Starts from an empty ContactDetails and reads each bound with getLong before passing it to
     * its own setter.
     */
    protected ContactDetails fromJson(final JSONObject jo) {
        final ContactDetails range = new ContactDetails();
        range.setValidFromTimestamp(getLong(jo, "validFromTimestamp"));
        range.setValidToTimestamp(getLong(jo, "validToTimestamp"));
        return range;
    }

    /**
     * Writes the two bounds under the same keys fromJson reads, so a round trip keeps both values.
     */
    protected JSONObject toJson(final ContactDetails source) {
        final JSONObject jo = new JSONObject();
        putLong(jo, "validFromTimestamp", source.getValidFromTimestamp());
        putLong(jo, "validToTimestamp", source.getValidToTimestamp());
        return jo;
    }

    @Override
    protected Object fromJsonObject(final JSONObject jo) {
        return fromJson(jo);
    }

    @Override
    protected JSONObject toJsonObject(final Object source) {
        // A source of any other type throws ClassCastException here.
        return toJson((ContactDetails) source);
    }

}
