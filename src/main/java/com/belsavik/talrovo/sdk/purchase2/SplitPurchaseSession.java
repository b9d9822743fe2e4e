/*
 * Holds the same four collaborators as PurchaseSession plus a SplitPayment, each in a final field
 * that is fixed at construction.
 */
package com.belsavik.talrovo.sdk.purchase2;

import com.belsavik.talrovo.sdk.crypto.IdGenerator;
import com.belsavik.talrovo.sdk.job.purchase.checkout.PurchaseSettings;
import com.belsavik.talrovo.sdk.job.purchase.checkout.SplitPayment;

/**
 * Same collaborators as PurchaseSession plus a SplitPayment. The constructor only stores
 * its arguments and checks none for null.
 */
public class SplitPurchaseSession {

    private final PurchaseApiClient apiClient;
    private final PurchaseLockRegistry lockRegistry;
    private final IdGenerator transport;
    private final SplitPayment splitPayment;
    private final PurchaseSettings settings;

    /**
     * The SplitPayment is the fourth parameter, between the IdGenerator and the settings, which
     * matches the order of the fields.
     */
    public SplitPurchaseSession(PurchaseApiClient apiClient,
            PurchaseLockRegistry lockRegistry,
            IdGenerator transport,
            SplitPayment splitPayment,
            PurchaseSettings settings) {
        this.apiClient = apiClient;
        this.lockRegistry = lockRegistry;
        this.transport = transport;
        this.splitPayment = splitPayment;
        this.settings = settings;
    }
}
