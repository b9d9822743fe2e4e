package com.belsavik.talrovo.sdk.job.purchase.checkout;

import com.belsavik.talrovo.sdk.purchase2.PurchaseSession;
import com.belsavik.talrovo.sdk.storage2.AsyncBackedStore;

/**
 * Stands beside the completer with the plain purchase session and the app's store.
 * Holds what it is built with; the module binds it, and no job of the SDK calls it.
 */
public class PurchaseOrchestrator {

    private final AsyncBackedStore store;
    private final PurchaseCompleter completer;
    private final PurchaseSession session;

    public PurchaseOrchestrator(final AsyncBackedStore store,
                                final PurchaseCompleter completer,
                                final PurchaseSession session) {
        this.store = store;
        this.completer = completer;
        this.session = session;
    }
}
