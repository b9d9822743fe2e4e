package com.belsavik.talrovo.sdk.job.purchase.checkout;

import com.belsavik.talrovo.sdk.purchase2.PurchaseApiClient;
import com.belsavik.talrovo.sdk.purchase2.PurchaseLockRegistry;

/**
 * Holds the purchase settings, the purchase client and the purchase locks.
 * Holds what it is built with; the module binds it, and no job of the SDK calls it.
 */
public class PurchaseStatusChecker {

    private final PurchaseSettings settings;
    private final PurchaseApiClient apiClient;
    private final PurchaseLockRegistry lockRegistry;

    public PurchaseStatusChecker(final PurchaseSettings settings,
                                 final PurchaseApiClient apiClient,
                                 final PurchaseLockRegistry lockRegistry) {
        this.settings = settings;
        this.apiClient = apiClient;
        this.lockRegistry = lockRegistry;
    }
}
