/*
 * Persists metadata for locally stored tickets: the list of ticket ids, a storage version number
 * and the last synchronisation time. The base class calls fromJsonObject and toJsonObject, which
 * forward to the typed methods below.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.data.entities.ticket.LocalTicketsMetadata;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * Maps LocalTicketsMetadata to and from JSON. fromJson reads the same keys toJson writes, so renaming a
 * key on one side only loses that field on a round trip.
 */
public class TicketStorageConverter extends JsonConverter {
    public TicketStorageConverter(JsonMapper jsonMapper) {
        super(jsonMapper, LocalTicketsMetadata.class);
    }

    @Override
    protected Object fromJsonObject(final JSONObject json) {
        return fromJson(json);
    }

    @Override
    protected JSONObject toJsonObject(final Object object) {
        return toJson((LocalTicketsMetadata) object);
    }

    /**
     * Only the timestamp has a fallback: when "lastSynchronisationTimestamp" is absent,
     * getLongOrDefault supplies 0L, so such JSON still loads with a timestamp of 0; the ticket ids
     * are read as strings.
     */
    protected LocalTicketsMetadata fromJson(final JSONObject json) {
        return new LocalTicketsMetadata(
            this.getList(json, "ticketIds", String.class),
            this.getInteger(json, "ticketStorageVersion"),
            this.getLongOrDefault(json, "lastSynchronisationTimestamp", 0L));
    }

    protected JSONObject toJson(final LocalTicketsMetadata mtStorage) {
        final JSONObject json = new JSONObject();
        this.putList(json, "ticketIds", mtStorage.getTicketIds());
        this.putInteger(json, "ticketStorageVersion", mtStorage.getTicketStorageVersion());
        // Written with putLong so it matches the long that fromJson reads back with
        // getLongOrDefault.
        this.putLong(
            json, "lastSynchronisationTimestamp", mtStorage.getLastSynchronisationTimestamp());
        return json;
    }
}
