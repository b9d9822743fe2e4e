package com.belsavik.talrovo.sdk.job.purchase.checkout;

import com.belsavik.talrovo.sdk.config2.SdkFeatures;
import com.belsavik.talrovo.sdk.j.p.ticketsync.SyncRequestHandler;

/**
 * The purchase guard's collaborators: the SDK features and the ticket sync.
 * Holds what it is built with; the module binds it, and no job of the SDK calls it.
 */
public class PurchaseGuard {

    public static class Builder {

        private final SdkFeatures features;
        private final SyncRequestHandler ticketSync;

        public Builder(final SdkFeatures features,
                       final SyncRequestHandler ticketSync) {
            this.features = features;
            this.ticketSync = ticketSync;
        }
    }
}
