package com.belsavik.talrovo.sdk.job.purchase.checkout;

import com.belsavik.talrovo.sdk.purchase2.SplitPurchaseSession;
import com.belsavik.talrovo.sdk.storage2.AsyncBackedStore;

/**
 * Holds the split purchase session and the app's store.
 * Holds what it is built with; the module binds it, and no job of the SDK calls it.
 */
public class PurchaseSessionProvider {

    private final AsyncBackedStore store;
    private final SplitPurchaseSession splitSession;

    public PurchaseSessionProvider(final AsyncBackedStore store,
                                   final SplitPurchaseSession splitSession) {
        this.store = store;
        this.splitSession = splitSession;
    }
}
