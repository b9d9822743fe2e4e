/*
 * Converts a Descriptor to and from a JSONObject with keys activationStarts, eTicketNumber, state
 * and uses, through the inherited dispatch methods.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.Descriptor;

import org.json.JSONObject;

public class TicketJsonConverter extends JsonConverter {

    public TicketJsonConverter(final JsonMapper jsonMapper) {
        super(jsonMapper, Descriptor.class);
    }

    /**
     * Constructor arguments come in the order activationStarts as a list with Long.class elements,
     * then eTicketNumber, state and uses.
     */
    protected Descriptor fromJson(final JSONObject jo) {
        return new Descriptor(
                getList(jo, "activationStarts", Long.class),
                getString(jo, "eTicketNumber"),
                getString(jo, "state"),
                getInteger(jo, "uses"));
    }

    /**
     * Accessor names differ from keys: getCodes feeds activationStarts, getName eTicketNumber,
     * getLabel state and getVersion uses; keep this table in step with fromJson.
     */
    protected JSONObject toJson(final Descriptor source) {
        final JSONObject jo = new JSONObject();
        putList(jo, "activationStarts", source.getCodes());
        putString(jo, "eTicketNumber", source.getName());
        putString(jo, "state", source.getLabel());
        putInteger(jo, "uses", source.getVersion());
        return jo;
    }

    @Override
    protected Object fromJsonObject(final JSONObject jo) {
        return fromJson(jo);
    }

    @Override
    protected JSONObject toJsonObject(final Object source) {
        return toJson((Descriptor) source);
    }

}
