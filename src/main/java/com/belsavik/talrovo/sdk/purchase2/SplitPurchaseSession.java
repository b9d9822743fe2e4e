package com.belsavik.talrovo.sdk.purchase2;

import com.belsavik.talrovo.sdk.crypto.IdGenerator;

/**
 * Same collaborators as PurchaseSession plus a SplitPaymentProcessor. The constructor only stores
 * its arguments and checks none for null.
 */
public class SplitPurchaseSession {

    private final PurchaseApiClient apiClient;
    private final PurchaseLockRegistry lockRegistry;
    private final IdGenerator transport;
    private final SplitPaymentProcessor splitPayment;
    private final Settings settings;

    public SplitPurchaseSession(PurchaseApiClient apiClient,
            PurchaseLockRegistry lockRegistry,
            IdGenerator transport,
            SplitPaymentProcessor splitPayment,
            Settings settings) {
        this.apiClient = apiClient;
        this.lockRegistry = lockRegistry;
        this.transport = transport;
        this.splitPayment = splitPayment;
        this.settings = settings;
    }
}
