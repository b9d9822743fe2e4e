/*
 * Maps a Ticket to a JSON object of strings for id, state and description, a boolean "refundable"
 * flag and a nested "price". fromJson and toJson use the same five keys, so a Ticket keeps those
 * fields through a round trip.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.internal.model.ticket.Ticket;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import org.json.JSONObject;

public class TicketConverter extends JsonConverter {

    public TicketConverter(JsonMapper jsonMapper) {
        super(jsonMapper, Ticket.class);
    }

    @Override
    protected Object fromJsonObject(final JSONObject json) {
        return fromJson(json);
    }

    @Override
    protected JSONObject toJsonObject(final Object object) {
        return toJson((Ticket) object);
    }

    /**
     * Values go to the Ticket constructor by position; three of them are strings, so misordering
     * them would still compile but would mix up id, state and description.
     */
    protected Ticket fromJson(final JSONObject json) {
        return new Ticket(
            this.getString(json, "id"),
            this.getString(json, "ticketState"),
            this.getBoolean(json, "refundable"),
            this.getString(json, "description"),
            (Price) this.getObject(json, "price", Price.class));
    }

    protected JSONObject toJson(final Ticket ticket) {
        final JSONObject json = new JSONObject();
        this.putString(json, "id", ticket.getId());
        this.putString(json, "ticketState", ticket.getTicketState());
        // The refundable value is wrapped with Boolean.valueOf before being written, unlike the
        // boolean getters other converters here pass straight to putBoolean.
        this.putBoolean(json, "refundable", Boolean.valueOf(ticket.isRefundable()));
        this.putString(json, "description", ticket.getDescription());
        this.putObject(json, "price", ticket.getPrice());
        return json;
    }

}
