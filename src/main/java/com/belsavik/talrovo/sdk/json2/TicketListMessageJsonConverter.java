/*
 * Wraps a Details payload in an InfoEntry message for JSON. Unlike the JsonConverter subclasses
 * beside it, it extends AbstractObjectConverter, whose hooks take and return AbstractObject, and
 * each hook narrows to or builds an InfoEntry before reaching the typed methods. The nested
 * Details is handled by getObject and putObject with Details.class rather than here.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.data.api.base.AbstractObject;
import com.belsavik.talrovo.sdk.json.base.AbstractObjectConverter;
import com.belsavik.talrovo.sdk.model.Details;
import com.belsavik.talrovo.sdk.model.InfoEntry;

import org.json.JSONObject;

/**
 * Converts an InfoEntry response message whose Details payload sits under "body". It plugs in
 * through toJson(AbstractObject) and objectFromJson.
 */
public class TicketListMessageJsonConverter extends AbstractObjectConverter {

    public TicketListMessageJsonConverter(final JsonMapper jsonMapper) {
        super(jsonMapper, InfoEntry.class);
    }

    /**
     * Only body is read; the getObject result is cast to Details before setInfo.
     */
    protected InfoEntry fromJson(final JSONObject jo) {
        final InfoEntry message = new InfoEntry();
        message.setInfo((Details) getObject(jo, "body", Details.class));
        return message;
    }

    protected JSONObject toJson(final InfoEntry source) {
        final JSONObject jo = new JSONObject();
        putObject(jo, "body", source.getInfo());
        return jo;
    }

    @Override
    protected JSONObject toJson(final AbstractObject message) {
        // Narrows the AbstractObject to InfoEntry and calls the typed overload; any other subtype
        // throws ClassCastException.
        return toJson((InfoEntry) message);
    }

    @Override
    protected AbstractObject objectFromJson(final JSONObject jo) {
        return fromJson(jo);
    }

}
