/*
 * Converts an Items container to and from a JSONObject whose single key ticketSyncData holds a
 * list of Descriptor.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.Descriptor;
import com.belsavik.talrovo.sdk.model.Items;

import org.json.JSONObject;

public class TicketSyncDataJsonConverter extends JsonConverter {

    public TicketSyncDataJsonConverter(final JsonMapper jsonMapper) {
        super(jsonMapper, Items.class);
    }

    /**
     * getList is given Descriptor.class as the element type, and the resulting list is stored with
     * setItems.
     */
    protected Items fromJson(final JSONObject jo) {
        final Items data = new Items();
        data.setItems(getList(jo, "ticketSyncData", Descriptor.class));
        return data;
    }

    /**
     * Only the list is written, matching the one key fromJson reads.
     */
    protected JSONObject toJson(final Items source) {
        final JSONObject jo = new JSONObject();
        putList(jo, "ticketSyncData", source.getItems());
        return jo;
    }

    @Override
    protected Object fromJsonObject(final JSONObject jo) {
        return fromJson(jo);
    }

    @Override
    protected JSONObject toJsonObject(final Object source) {
        return toJson((Items) source);
    }

}
