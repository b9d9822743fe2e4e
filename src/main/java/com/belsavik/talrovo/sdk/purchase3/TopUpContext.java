package com.belsavik.talrovo.sdk.purchase3;

import com.belsavik.talrovo.sdk.threading.Scheduler;
import com.belsavik.talrovo.sdk.crypto.IdGenerator;
import com.belsavik.talrovo.sdk.storage2.AsyncBackedStore;
import com.belsavik.talrovo.sdk.enrolment.SyncBarcodeCommand;
import com.belsavik.talrovo.sdk.purchase2.PurchaseLockRegistry;

/**
 * Holds the same first eight dependencies that TopUpProcessor takes, in the same order, but
 * without the token store or error converter.
 */
public class TopUpContext {

    private final TopUpRepository repository;
    private final TransactionClient transactionClient;
    private final PurchaseLockRegistry deviceStore;
    private final AsyncBackedStore logger;
    private final IdGenerator idGenerator;
    private final SyncBarcodeCommand paymentMethods;
    private final Scheduler networkClient;
    private final AuthProvider authProvider;

    /**
     * Every reference is stored as given, with no null checks, so callers must supply each
     * dependency.
     */
    public TopUpContext(
            TopUpRepository repository,
            TransactionClient transactionClient,
            PurchaseLockRegistry deviceStore,
            AsyncBackedStore logger,
            IdGenerator idGenerator,
            SyncBarcodeCommand paymentMethods,
            Scheduler networkClient,
            AuthProvider authProvider
    ) {
        this.repository = repository;
        this.transactionClient = transactionClient;
        this.deviceStore = deviceStore;
        this.logger = logger;
        this.idGenerator = idGenerator;
        this.paymentMethods = paymentMethods;
        this.networkClient = networkClient;
        this.authProvider = authProvider;

    }

}
