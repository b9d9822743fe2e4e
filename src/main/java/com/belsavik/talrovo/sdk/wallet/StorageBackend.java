package com.belsavik.talrovo.sdk.wallet;

import java.util.Date;

/**
 * The wallet's ticket counts by state group (active, inactive, not yet valid, final), the number
 * of tickets left out because they need features this SDK lacks, and the last sync time.
 */
public class StorageBackend {

    private final int active;
    private final int inactive;
    private final int notYetValid;
    private final int finalState;
    private final int unsupported;
    private final Date lastSyncDate;

    public StorageBackend(int active, int inactive, int notYetValid, int finalState, int unsupported,
                          Date lastSyncDate) {
        this.active = active;
        this.inactive = inactive;
        this.notYetValid = notYetValid;
        this.finalState = finalState;
        this.unsupported = unsupported;
        this.lastSyncDate = lastSyncDate;
    }

    public int getActive() {
        return active;
    }

    public int getInactive() {
        return inactive;
    }

    public int getNotYetValid() {
        return notYetValid;
    }

    public int getFinalState() {
        return finalState;
    }

    public int getUnsupported() {
        return unsupported;
    }

    public Date getLastSyncDate() {
        return lastSyncDate;
    }
}
