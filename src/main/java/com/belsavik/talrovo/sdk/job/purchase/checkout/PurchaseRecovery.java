package com.belsavik.talrovo.sdk.job.purchase.checkout;

import com.belsavik.talrovo.sdk.crypto.IdGenerator;
import com.belsavik.talrovo.sdk.helper.ErrorConverter;
import com.belsavik.talrovo.sdk.purchase2.PurchaseApiClient;
import com.belsavik.talrovo.sdk.purchase2.PurchaseLockRegistry;
import com.belsavik.talrovo.sdk.storage2.AsyncBackedStore;

/**
 * Holds what recovering an interrupted purchase would take.
 * Holds what it is built with; the module binds it, and no job of the SDK calls it.
 */
public class PurchaseRecovery {

    private final PurchaseApiClient apiClient;
    private final PurchaseLockRegistry lockRegistry;
    private final IdGenerator idGenerator;
    private final PurchaseSettings settings;
    private final PurchaseStore purchaseStore;
    private final ErrorConverter errorConverter;
    private final AsyncBackedStore store;

    public PurchaseRecovery(final PurchaseApiClient apiClient,
                            final PurchaseLockRegistry lockRegistry,
                            final IdGenerator idGenerator,
                            final PurchaseSettings settings,
                            final PurchaseStore purchaseStore,
                            final ErrorConverter errorConverter,
                            final AsyncBackedStore store) {
        this.apiClient = apiClient;
        this.lockRegistry = lockRegistry;
        this.idGenerator = idGenerator;
        this.settings = settings;
        this.purchaseStore = purchaseStore;
        this.errorConverter = errorConverter;
        this.store = store;
    }
}
