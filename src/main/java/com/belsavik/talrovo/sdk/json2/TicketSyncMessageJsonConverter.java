package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.json.message.CacheItemJsonConverter;
import com.belsavik.talrovo.sdk.message.AbstractCacheItem;
import com.belsavik.talrovo.sdk.model.DetailedEntry;
import com.belsavik.talrovo.sdk.model.Items;

import org.json.JSONObject;

/**
 * Converts a DetailedEntry cache message whose Items payload sits under "body". It plugs in
 * through toJsonMessage and fromJsonMessage instead of toJsonObject.
 */
public class TicketSyncMessageJsonConverter extends CacheItemJsonConverter {

    TicketSyncMessageJsonConverter(final JsonMapper jsonMapper) {
        super(jsonMapper, DetailedEntry.class);
    }

    /**
     * Only "body" is read here.
     */
    protected DetailedEntry fromJson(final JSONObject jo) {
        final DetailedEntry message = new DetailedEntry();
        message.setDetails(getObject(jo, "body", Items.class));
        return message;
    }

    protected JSONObject toJson(final DetailedEntry source) {
        final JSONObject jo = new JSONObject();
        putObject(jo, "body", source.getDetails());
        return jo;
    }

    @Override
    protected JSONObject toJsonMessage(final AbstractCacheItem message) {
        // Throws ClassCastException if the message is not a DetailedEntry.
        return toJson((DetailedEntry) message);
    }

    @Override
    protected AbstractCacheItem fromJsonMessage(final JSONObject jo) {
        return fromJson(jo);
    }

}
