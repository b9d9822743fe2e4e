/*
 * Groups nine collaborators used for top-up requests in final fields and has no behaviour of its
 * own. Several of them are the types that BalanceFetcher and PurchaseProcessor use: the
 * Entitlements flag source, the LoginStateFetcher, the merchant id string and an AmountValidator.
 * Several field names do not match the types they hold, so the types are the reliable guide to
 * what each field contains.
 */
package com.belsavik.talrovo.sdk.purchase3;

import com.belsavik.talrovo.sdk.registry.ConfigRegistry;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.config2.SdkFeatures;
import com.belsavik.talrovo.sdk.payment.requests.DeviceHeadersProvider;
import com.belsavik.talrovo.sdk.job.topup.AmountValidator;
import com.belsavik.talrovo.sdk.storage2.AsyncBackedStore;
import com.belsavik.talrovo.sdk.tasks.fetch.WalletIdTask;

public class TopUpRequestContext {

    /**
     * Despite its name, this holds Entitlements, the type whose isStoredValue flag gates
     * BalanceFetcher.
     */
    private final Entitlements requestFactory;
    private final SdkFeatures signer;
    /**
     * Despite its name, this is a LoginStateFetcher, the type BalanceFetcher uses to obtain the
     * bearer serial.
     */
    private final LoginStateFetcher cardStore;
    private final AsyncBackedStore cryptoProvider;
    private final WalletIdTask keyStore;
    private final ConfigRegistry context;
    /**
     * The merchant id string, the same kind of value PurchaseProcessor puts into each cash top-up
     * request.
     */
    private final String merchantId;
    private final AmountValidator authProvider;
    private final DeviceHeadersProvider keyProvider;

    public TopUpRequestContext(
            Entitlements requestFactory,
            SdkFeatures signer,
            LoginStateFetcher cardStore,
            AsyncBackedStore cryptoProvider,
            WalletIdTask keyStore,
            ConfigRegistry context,
            String merchantId,
            AmountValidator authProvider,
            DeviceHeadersProvider keyProvider
    ) {
        this.requestFactory = requestFactory;
        this.signer = signer;
        this.cardStore = cardStore;
        this.cryptoProvider = cryptoProvider;
        this.keyStore = keyStore;
        this.context = context;
        this.merchantId = merchantId;
        this.authProvider = authProvider;
        this.keyProvider = keyProvider;
    }

}
