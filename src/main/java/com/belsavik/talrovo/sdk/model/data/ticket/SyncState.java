package com.belsavik.talrovo.sdk.model.data.ticket;

import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.model.Descriptor;

import java.util.Map;

/**
 * The local side of a sync: each stored ticket with what is sent for it.
 */
public class SyncState {

    private final Map<Booking, Descriptor> descriptors;

    public SyncState(Map<Booking, Descriptor> descriptors) {
        this.descriptors = descriptors;
    }

    public Map<Booking, Descriptor> getDescriptors() {
        return descriptors;
    }
}
