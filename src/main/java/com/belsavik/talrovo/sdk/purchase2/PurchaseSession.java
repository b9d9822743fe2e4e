package com.belsavik.talrovo.sdk.purchase2;

import com.belsavik.talrovo.sdk.crypto.IdGenerator;

/**
 * Holds the collaborators one purchase needs. The constructor only stores its arguments and checks
 * none of them for null.
 */
public class PurchaseSession {

    private final PurchaseApiClient apiClient;
    private final PurchaseLockRegistry lockRegistry;
    private final IdGenerator transport;
    private final Settings settings;

    public PurchaseSession(PurchaseApiClient apiClient,
            PurchaseLockRegistry lockRegistry,
            IdGenerator transport,
            Settings settings) {
        this.apiClient = apiClient;
        this.lockRegistry = lockRegistry;
        this.transport = transport;
        this.settings = settings;
    }
}
