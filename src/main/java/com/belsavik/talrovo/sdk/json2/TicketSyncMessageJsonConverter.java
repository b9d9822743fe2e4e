/*
 * Wraps an Items payload in a DetailedEntry message for JSON. It extends
 * AbstractCacheItemConverter, whose hooks take and return AbstractCacheItem, so each hook narrows
 * to or builds a DetailedEntry before reaching the typed methods.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.data.api.base.AbstractCacheItem;
import com.belsavik.talrovo.sdk.json.base.AbstractCacheItemConverter;
import com.belsavik.talrovo.sdk.model.DetailedEntry;
import com.belsavik.talrovo.sdk.model.Items;

import org.json.JSONObject;

/**
 * Converts a DetailedEntry cache message whose Items payload sits under "body". It plugs in
 * through toJson(AbstractCacheItem) and cacheItemFromJson instead of toJsonObject.
 */
public class TicketSyncMessageJsonConverter extends AbstractCacheItemConverter {

    public TicketSyncMessageJsonConverter(final JsonMapper jsonMapper) {
        super(jsonMapper, DetailedEntry.class);
    }

    /**
     * getObject receives Items.class and its result is cast to Items before setDetails; no other
     * key is read.
     */
    protected DetailedEntry fromJson(final JSONObject jo) {
        final DetailedEntry message = new DetailedEntry();
        message.setDetails((Items) getObject(jo, "body", Items.class));
        return message;
    }

    protected JSONObject toJson(final DetailedEntry source) {
        final JSONObject jo = new JSONObject();
        putObject(jo, "body", source.getDetails());
        return jo;
    }

    @Override
    protected JSONObject toJson(final AbstractCacheItem message) {
        return toJson((DetailedEntry) message);
    }

    @Override
    protected AbstractCacheItem cacheItemFromJson(final JSONObject jo) {
        // The DetailedEntry from fromJson is returned widened to AbstractCacheItem.
        return fromJson(jo);
    }

}
