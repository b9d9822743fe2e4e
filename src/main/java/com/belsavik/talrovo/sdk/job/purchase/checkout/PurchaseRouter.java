package com.belsavik.talrovo.sdk.job.purchase.checkout;

import com.belsavik.talrovo.sdk.config2.SdkFeatures;
import com.belsavik.talrovo.sdk.j.p.ticketsync.SyncRequestHandler;
import com.belsavik.talrovo.sdk.purchase2.PurchaseLockRegistry;
import com.belsavik.talrovo.sdk.registry.ItemRegistry;

/**
 * The purchase router's collaborators: the finalised orders, the purchase locks, the SDK
 * features and the ticket sync.
 * Holds what it is built with; the module binds it, and no job of the SDK calls it.
 */
public class PurchaseRouter {

    public static class Builder {

        private final ItemRegistry finalisedOrders;
        private final PurchaseLockRegistry lockRegistry;
        private final SdkFeatures features;
        private final SyncRequestHandler ticketSync;

        public Builder(final ItemRegistry finalisedOrders,
                       final PurchaseLockRegistry lockRegistry,
                       final SdkFeatures features,
                       final SyncRequestHandler ticketSync) {
            this.finalisedOrders = finalisedOrders;
            this.lockRegistry = lockRegistry;
            this.features = features;
            this.ticketSync = ticketSync;
        }
    }
}
