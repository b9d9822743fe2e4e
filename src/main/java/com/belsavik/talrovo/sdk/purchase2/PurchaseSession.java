/*
 * Bundles an API client, a lock registry, an IdGenerator and purchase settings into final fields.
 * The constructor sets all four from its arguments without checking any of them for null.
 */
package com.belsavik.talrovo.sdk.purchase2;

import com.belsavik.talrovo.sdk.crypto.IdGenerator;
import com.belsavik.talrovo.sdk.job.purchase.checkout.PurchaseSettings;

public class PurchaseSession {

    private final PurchaseApiClient apiClient;
    private final PurchaseLockRegistry lockRegistry;
    private final IdGenerator transport;
    private final PurchaseSettings settings;

    public PurchaseSession(PurchaseApiClient apiClient,
            PurchaseLockRegistry lockRegistry,
            IdGenerator transport,
            PurchaseSettings settings) {
        this.apiClient = apiClient;
        this.lockRegistry = lockRegistry;
        this.transport = transport;
        this.settings = settings;
    }
}
