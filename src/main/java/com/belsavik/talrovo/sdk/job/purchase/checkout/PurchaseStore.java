package com.belsavik.talrovo.sdk.job.purchase.checkout;

import com.belsavik.talrovo.sdk.storage2.AsyncBackedStore;

/**
 * The app's store, shared by the purchase recovery and the retry handler.
 * Holds what it is built with; the module binds it, and no job of the SDK calls it.
 */
public class PurchaseStore {

    private final AsyncBackedStore store;

    public PurchaseStore(final AsyncBackedStore store) {
        this.store = store;
    }
}
