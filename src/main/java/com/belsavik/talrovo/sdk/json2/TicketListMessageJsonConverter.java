package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.json.message.ResponseJsonConverter;
import com.belsavik.talrovo.sdk.message.AbstractResponse;
import com.belsavik.talrovo.sdk.model.Details;
import com.belsavik.talrovo.sdk.model.InfoEntry;

import org.json.JSONObject;

/**
 * Converts an InfoEntry response message whose Details payload sits under "body". It plugs in
 * through toJsonMessage and fromJsonMessage.
 */
public class TicketListMessageJsonConverter extends ResponseJsonConverter {

    TicketListMessageJsonConverter(final JsonMapper jsonMapper) {
        super(jsonMapper, InfoEntry.class);
    }

    protected InfoEntry fromJson(final JSONObject jo) {
        final InfoEntry message = new InfoEntry();
        // Only "body" is read here.
        message.setInfo(getObject(jo, "body", Details.class));
        return message;
    }

    protected JSONObject toJson(final InfoEntry source) {
        final JSONObject jo = new JSONObject();
        putObject(jo, "body", source.getInfo());
        return jo;
    }

    @Override
    protected JSONObject toJsonMessage(final AbstractResponse message) {
        // Throws ClassCastException if the message is not an InfoEntry.
        return toJson((InfoEntry) message);
    }

    @Override
    protected AbstractResponse fromJsonMessage(final JSONObject jo) {
        return fromJson(jo);
    }

}
