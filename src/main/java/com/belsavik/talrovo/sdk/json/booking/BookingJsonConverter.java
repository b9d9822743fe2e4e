package com.belsavik.talrovo.sdk.json.booking;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.Barcode;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.model.ContactDetails;
import com.belsavik.talrovo.sdk.model.FareRules;
import com.belsavik.talrovo.sdk.model.PaymentDetails;
import com.belsavik.talrovo.sdk.model.Seed;
import com.belsavik.talrovo.sdk.model.TicketState;
import com.belsavik.talrovo.sdk.ticket.model.PaymentCard;
import com.belsavik.talrovo.sdk.ticket.model.Price;
import com.belsavik.talrovo.sdk.ticket.model.Product;

import org.json.JSONObject;

/**
 * A ticket record as the backend sends it and the tickets folder keeps it (one file per ticket).
 * The derived fields (finalisation expected, usage-period expiry, unsynced activations) are not
 * part of it.
 */
public class BookingJsonConverter extends JsonConverter<Booking> {

    public BookingJsonConverter(final JsonMapper mapper) {
        super(mapper, Booking.class);
    }

    @Override
    protected Booking fromJsonObject(final JSONObject json) {
        final Booking booking = new Booking(getString(json, "id"), getObject(json, "price", Price.class));
        booking.setName(getString(json, "version"));
        booking.setDetails(TicketState.parse(getString(json, "state")));
        booking.setRestrictions(getObject(json, "activationDetails", PaymentDetails.class));
        booking.setPolicy(getObject(json, "validityPeriod", ContactDetails.class));
        booking.setFareRules(getObject(json, "journey", FareRules.class));
        booking.setLabel(getString(json, "ownerId"));
        booking.setCode(getString(json, "groupId"));
        booking.setCount(getInteger(json, "groupSortIndex"));
        booking.setChannel(getString(json, "fareType"));
        booking.setVendor(getString(json, "productName"));
        booking.setTitle(getString(json, "productDisplayName"));
        booking.setSummary(getString(json, "ticketStrapline"));
        booking.setKind(getObject(json, "compositeProduct", Product.class));
        booking.setTags(getList(json, "ticketSymbols", String.class));
        booking.setLabels(getList(json, "requiresFeatures", String.class));
        booking.setNotes(getString(json, "usagePeriod"));
        booking.setBarcodes(getList(json, "barcodes", Barcode.class));
        booking.setSegments(getList(json, "seeds", Seed.class));
        booking.setTickets(getList(json, "paymentDetails", PaymentCard.class));
        booking.setStartTime(getLong(json, "issuedTimestamp"));
        booking.setEndTime(getLong(json, "purchasedTimestamp"));
        booking.setCreatedAt(getLong(json, "finalisationTimestamp"));
        booking.setActive(Boolean.TRUE.equals(getBoolean(json, "selfServiceRefundEnabled")));
        booking.setDescription(getString(json, "regulations"));
        booking.setMerchant(getString(json, "proofOfEntitlement"));
        booking.setRegion(getString(json, "subBrandId"));
        booking.setAccountName(getString(json, "defaultValidationMethod"));
        booking.setPriority(getInteger(json, "riderType"));
        booking.setSizes(getList(json, "transportModes", Integer.class));
        booking.setOffsets(getList(json, "availableTransferModes", Integer.class));
        booking.setLocale(getString(json, "locale"));
        booking.setSubtitle(getString(json, "templateId"));
        return booking;
    }

    @Override
    protected JSONObject toJsonObject(final Booking booking) {
        final JSONObject json = new JSONObject();
        putString(json, "id", booking.getIdentifier());
        putObject(json, "price", booking.getSession());
        putString(json, "version", booking.getName());
        putString(json, "state", booking.getDetails() == null ? null : booking.getDetails().name());
        putObject(json, "activationDetails", booking.getRestrictions());
        putObject(json, "validityPeriod", booking.getPolicy());
        putObject(json, "journey", booking.getFareRules());
        putString(json, "ownerId", booking.getLabel());
        putString(json, "groupId", booking.getCode());
        putInteger(json, "groupSortIndex", booking.getCount());
        putString(json, "fareType", booking.getChannel());
        putString(json, "productName", booking.getVendor());
        putString(json, "productDisplayName", booking.getTitle());
        putString(json, "ticketStrapline", booking.getSummary());
        putObject(json, "compositeProduct", booking.getKind());
        putList(json, "ticketSymbols", booking.getTags());
        putList(json, "requiresFeatures", booking.getLabels());
        putString(json, "usagePeriod", booking.getNotes());
        putList(json, "barcodes", booking.getBarcodes());
        putList(json, "seeds", booking.getSegments());
        putList(json, "paymentDetails", booking.getTickets());
        putLong(json, "issuedTimestamp", booking.getStartTime());
        putLong(json, "purchasedTimestamp", booking.getEndTime());
        putLong(json, "finalisationTimestamp", booking.getCreatedAt());
        putBoolean(json, "selfServiceRefundEnabled", booking.isActive());
        putString(json, "regulations", booking.getDescription());
        putString(json, "proofOfEntitlement", booking.getMerchant());
        putString(json, "subBrandId", booking.getRegion());
        putString(json, "defaultValidationMethod", booking.getAccountName());
        putInteger(json, "riderType", booking.getPriority());
        putList(json, "transportModes", booking.getSizes());
        putList(json, "availableTransferModes", booking.getOffsets());
        putString(json, "locale", booking.getLocale());
        putString(json, "templateId", booking.getSubtitle());
        return json;
    }
}
