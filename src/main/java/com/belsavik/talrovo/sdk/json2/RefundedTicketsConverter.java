/*
 * Maps a TicketSelection to JSON holding the refunded amount as a nested price and the refunded
 * tickets as a list of EntitlementRecord. The model names differ: "refundedAmount" fills the
 * selected field and "ticketsRefunded" fills the items. EntitlementRecord is the type
 * TicketActivationConverter is built for.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.data.api.base.AbstractObject;
import com.belsavik.talrovo.sdk.model.EntitlementRecord;
import com.belsavik.talrovo.sdk.model.TicketSelection;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.json.base.AbstractObjectConverter;

import org.json.JSONObject;

public class RefundedTicketsConverter extends AbstractObjectConverter {

    public RefundedTicketsConverter(JsonMapper jsonMapper) {
        super(jsonMapper, TicketSelection.class);
    }

    @Override
    protected AbstractObject objectFromJson(final JSONObject json) {
        return fromJson(json);
    }

    @Override
    protected JSONObject toJson(final AbstractObject object) {
        return toJson((TicketSelection) object);
    }

    /**
     * Fields are set one by one on a fresh TicketSelection; anything not read here keeps the value
     * its no-arg constructor gives it.
     */
    protected TicketSelection fromJson(final JSONObject json) {
        final TicketSelection selection = new TicketSelection();
        selection.setSelected((com.belsavik.talrovo.sdk.ticket.model.Price) this.getObject(json, "refundedAmount",
                com.belsavik.talrovo.sdk.ticket.model.Price.class));
        selection.setItems(this.getList(json, "ticketsRefunded",
                EntitlementRecord.class));
        return selection;
    }

    /**
     * Writes back under the same two keys, so the price and the ticket list survive a round trip.
     */
    protected JSONObject toJson(final TicketSelection refundedTickets) {
        final JSONObject json = new JSONObject();
        this.putObject(json, "refundedAmount", refundedTickets.getSelected());
        this.putList(json, "ticketsRefunded", refundedTickets.getItems());
        return json;
    }
}
