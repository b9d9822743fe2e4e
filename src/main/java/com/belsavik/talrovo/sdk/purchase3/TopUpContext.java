/*
 * Groups eight top-up collaborators in final fields. Their types and order match the first eight
 * constructor parameters of TopUpProcessor, so one instance holds everything that processor needs
 * apart from the token store and error converter. The class has no methods; it only keeps the
 * references it is given.
 */
package com.belsavik.talrovo.sdk.purchase3;

import com.belsavik.talrovo.sdk.threading.Scheduler;
import com.belsavik.talrovo.sdk.crypto.IdGenerator;
import com.belsavik.talrovo.sdk.storage2.AsyncBackedStore;
import com.belsavik.talrovo.sdk.enrolment.SyncBarcodeCommand;
import com.belsavik.talrovo.sdk.job.topup.AmountValidator;
import com.belsavik.talrovo.sdk.job.topup.PaymentSubmitter;
import com.belsavik.talrovo.sdk.job.topup.PurchaseDetailsFetcher;
import com.belsavik.talrovo.sdk.purchase2.PurchaseLockRegistry;

public class TopUpContext {

    private final PurchaseDetailsFetcher repository;
    private final PaymentSubmitter transactionClient;
    private final PurchaseLockRegistry deviceStore;
    /**
     * Despite its name, this is an AsyncBackedStore, the type whose two slots TopUpProcessor
     * clears after a first-time top-up.
     */
    private final AsyncBackedStore logger;
    private final IdGenerator idGenerator;
    private final SyncBarcodeCommand paymentMethods;
    /**
     * Despite its name, this is a Scheduler, the type TopUpProcessor uses to queue the barcode
     * sync.
     */
    private final Scheduler networkClient;
    private final AmountValidator authProvider;

    public TopUpContext(
            PurchaseDetailsFetcher repository,
            PaymentSubmitter transactionClient,
            PurchaseLockRegistry deviceStore,
            AsyncBackedStore logger,
            IdGenerator idGenerator,
            SyncBarcodeCommand paymentMethods,
            Scheduler networkClient,
            AmountValidator authProvider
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
