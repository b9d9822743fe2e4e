package com.belsavik.talrovo.sdk.json.ticket;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.ticket.model.Ticket;

import org.json.JSONObject;

import java.util.Collections;

/**
 * A ticket's details as handed to a universal-ticket face: its plain values under the names the
 * app sees them by (the state under "state", the ticket id under "ticketId"...); stations, product,
 * price, payment cards, barcodes and usage period are not part of it and read back empty.
 */
class TicketDetailsJsonConverter extends JsonConverter<Ticket> {

    TicketDetailsJsonConverter(final JsonMapper mapper) {
        super(mapper, Ticket.class);
    }

    @Override
    protected Ticket fromJsonObject(final JSONObject json) {
        return new Ticket(getString(json, "fareType"), getDate(json, "finalisationDate"),
                getDate(json, "expectedFinalisationDate"), getString(json, "productName"),
                getString(json, "state"), getString(json, "ticketId"), getString(json, "ticketStrapline"),
                getList(json, "ticketSymbols", String.class), getString(json, "groupId"),
                getInteger(json, "groupSortIndex"), getDate(json, "validFrom"), getDate(json, "validTo"),
                getString(json, "productDisplayName"), getDate(json, "purchasedDate"), null, null,
                Collections.emptyList(), null, null, null, getString(json, "formattedPrice"),
                Collections.emptyList(), getBoolean(json, "selfServiceRefundEnabled"),
                getList(json, "requiresFeatures", String.class), getString(json, "regulations"),
                getString(json, "proofOfEntitlement"), getString(json, "subBrandId"), null,
                getInteger(json, "riderType"), getList(json, "transportModes", Integer.class),
                getList(json, "availableTransferModes", Integer.class),
                Boolean.TRUE.equals(getBoolean(json, "isSelectedForValidation")), Collections.emptyList(),
                null, null, null);
    }

    @Override
    protected JSONObject toJsonObject(final Ticket ticket) {
        final JSONObject json = new JSONObject();
        putString(json, "fareType", ticket.getTicketId());
        putDate(json, "finalisationDate", ticket.getPurchasedAt());
        putDate(json, "expectedFinalisationDate", ticket.getExpiresAt());
        putString(json, "productName", ticket.getProductName());
        putString(json, "state", ticket.getSerialNumber());
        putString(json, "ticketId", ticket.getOrderRef());
        putString(json, "ticketStrapline", ticket.getProductCode());
        putList(json, "ticketSymbols", ticket.getTags());
        putString(json, "groupId", ticket.getTicketState());
        putInteger(json, "groupSortIndex", ticket.getQuantity());
        putDate(json, "validFrom", ticket.getActivatedAt());
        putDate(json, "validTo", ticket.getCancelledAt());
        putString(json, "productDisplayName", ticket.getOwnerName());
        putDate(json, "purchasedDate", ticket.getIssuedAt());
        putString(json, "formattedPrice", ticket.getCurrencyCode());
        putBoolean(json, "selfServiceRefundEnabled", ticket.getReusable());
        putList(json, "requiresFeatures", ticket.getNotes());
        putString(json, "regulations", ticket.getVenue());
        putString(json, "proofOfEntitlement", ticket.getOrigin());
        putString(json, "subBrandId", ticket.getDestination());
        putInteger(json, "riderType", ticket.getSequenceNumber());
        putList(json, "transportModes", ticket.getZoneIds());
        putList(json, "availableTransferModes", ticket.getLegIds());
        putBoolean(json, "isSelectedForValidation", ticket.isValidated());
        return json;
    }
}
