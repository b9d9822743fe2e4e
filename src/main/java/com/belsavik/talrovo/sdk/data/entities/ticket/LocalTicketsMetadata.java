package com.belsavik.talrovo.sdk.data.entities.ticket;

import java.util.List;

/**
 * The tickets folder's LocalTicketsMetadata.json: the stored ticket ids, the ticket storage
 * version and the time of the last synchronisation.
 */
public class LocalTicketsMetadata {

    private final List<String> ticketIds;
    private final Integer ticketStorageVersion;
    private final long lastSynchronisationTimestamp;

    public LocalTicketsMetadata(List<String> ticketIds, Integer ticketStorageVersion,
                                long lastSynchronisationTimestamp) {
        this.ticketIds = ticketIds;
        this.ticketStorageVersion = ticketStorageVersion;
        this.lastSynchronisationTimestamp = lastSynchronisationTimestamp;
    }

    public List<String> getTicketIds() {
        return ticketIds;
    }

    public Integer getTicketStorageVersion() {
        return ticketStorageVersion;
    }

    public long getLastSynchronisationTimestamp() {
        return lastSynchronisationTimestamp;
    }
}
