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
        putString(json, "fareType", ticket.getFareType());
        putDate(json, "finalisationDate", ticket.getFinalisationDate());
        putDate(json, "expectedFinalisationDate", ticket.getExpectedFinalisationDate());
        putString(json, "productName", ticket.getProductName());
        putString(json, "state", ticket.getState());
        putString(json, "ticketId", ticket.getTicketId());
        putString(json, "ticketStrapline", ticket.getTicketStrapline());
        putList(json, "ticketSymbols", ticket.getTicketSymbols());
        putString(json, "groupId", ticket.getGroupId());
        putInteger(json, "groupSortIndex", ticket.getGroupSortIndex());
        putDate(json, "validFrom", ticket.getValidFrom());
        putDate(json, "validTo", ticket.getValidTo());
        putString(json, "productDisplayName", ticket.getProductDisplayName());
        putDate(json, "purchasedDate", ticket.getPurchasedDate());
        putString(json, "formattedPrice", ticket.getFormattedPrice());
        putBoolean(json, "selfServiceRefundEnabled", ticket.getSelfServiceRefundEnabled());
        putList(json, "requiresFeatures", ticket.getRequiresFeatures());
        putString(json, "regulations", ticket.getRegulations());
        putString(json, "proofOfEntitlement", ticket.getProofOfEntitlement());
        putString(json, "subBrandId", ticket.getSubBrandId());
        putInteger(json, "riderType", ticket.getRiderType());
        putList(json, "transportModes", ticket.getTransportModes());
        putList(json, "availableTransferModes", ticket.getAvailableTransferModes());
        putBoolean(json, "isSelectedForValidation", ticket.isSelectedForValidation());
        return json;
    }
}
