/*
 * Stores a TicketGroupId as a JSON object with a single "groupId" string. As a cache-item
 * converter its hooks work through the AbstractCacheItem base, and the cast in toJson expects only
 * TicketGroupId instances to reach it.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.data.api.base.AbstractCacheItem;
import com.belsavik.talrovo.sdk.internal.model.ticket.TicketGroupId;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.json.base.AbstractCacheItemConverter;

import org.json.JSONObject;

public class TicketGroupIdConverter extends AbstractCacheItemConverter {

    public TicketGroupIdConverter(JsonMapper jsonMapper) {
        super(jsonMapper, TicketGroupId.class);
    }

    @Override
    public AbstractCacheItem cacheItemFromJson(final JSONObject json) {
        return this.fromJson(json);
    }

    @Override
    public JSONObject toJson(final AbstractCacheItem object) {
        return this.toJson((TicketGroupId) object);
    }

    /**
     * A fresh TicketGroupId is built with the no-arg constructor and only its group id is set from
     * the JSON.
     */
    public TicketGroupId fromJson(final JSONObject json) {
        final TicketGroupId ticketGroupId = new TicketGroupId();
        ticketGroupId.setGroupId(this.getString(json, "groupId"));
        return ticketGroupId;
    }

    public JSONObject toJson(final TicketGroupId ticketGroupId) {
        final JSONObject json = new JSONObject();
        this.putString(json, "groupId", ticketGroupId.getGroupId());
        return json;
    }
}
