/*
 * Converts a Details object to and from a JSONObject holding a list of EntitlementRecord under
 * ticketList, a list of strings under ticketToDeletedIds and a string under status.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.Details;
import com.belsavik.talrovo.sdk.model.EntitlementRecord;

import org.json.JSONObject;

public class TicketListSyncJsonConverter extends JsonConverter {

    public TicketListSyncJsonConverter(final JsonMapper jsonMapper) {
        super(jsonMapper, Details.class);
    }

    /**
     * Key names differ from the setters: ticketList fills setEntries, ticketToDeletedIds fills
     * setTags and status fills setTitle, and getList is given the element class for each list.
     */
    protected Details fromJson(final JSONObject jo) {
        final Details data = new Details();
        data.setEntries(getList(jo, "ticketList", EntitlementRecord.class));
        data.setTags(getList(jo, "ticketToDeletedIds", String.class));
        data.setTitle(getString(jo, "status"));
        return data;
    }

    /**
     * Writes getEntries, getTags and getTitle under the same three keys so fromJson can read the
     * output back.
     */
    protected JSONObject toJson(final Details source) {
        final JSONObject jo = new JSONObject();
        putList(jo, "ticketList", source.getEntries());
        putList(jo, "ticketToDeletedIds", source.getTags());
        putString(jo, "status", source.getTitle());
        return jo;
    }

    @Override
    protected Object fromJsonObject(final JSONObject jo) {
        return fromJson(jo);
    }

    @Override
    protected JSONObject toJsonObject(final Object source) {
        return toJson((Details) source);
    }

}
