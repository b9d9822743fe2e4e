package com.belsavik.talrovo.sdk.job.purchase.payment;

import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.config2.SdkFeatures;
import com.belsavik.talrovo.sdk.job.session.TokenStore;
import com.belsavik.talrovo.sdk.payment.requests.DeviceHeadersProvider;
import com.belsavik.talrovo.sdk.payment.requests.FinalisedOrderFinder;
import com.belsavik.talrovo.sdk.tasks.fetch.WalletIdTask;

/**
 * The order source's collaborators: the finalised orders, the bearer token, the SDK features, the
 * platform id, the login state, the wallet id and the device headers. Holds what it is built with;
 * the module binds it, and no job of the SDK calls it.
 */
public class OrderSource {

    public static class Builder {

        private final FinalisedOrderFinder finalisedOrderFinder;
        private final TokenStore tokenStore;
        private final SdkFeatures features;
        private final String platform;
        private final LoginStateFetcher loginStateFetcher;
        private final WalletIdTask walletIdTask;
        private final DeviceHeadersProvider deviceHeadersProvider;

        public Builder(final FinalisedOrderFinder finalisedOrderFinder,
                       final TokenStore tokenStore,
                       final SdkFeatures features,
                       final String platform,
                       final LoginStateFetcher loginStateFetcher,
                       final WalletIdTask walletIdTask,
                       final DeviceHeadersProvider deviceHeadersProvider) {
            this.finalisedOrderFinder = finalisedOrderFinder;
            this.tokenStore = tokenStore;
            this.features = features;
            this.platform = platform;
            this.loginStateFetcher = loginStateFetcher;
            this.walletIdTask = walletIdTask;
            this.deviceHeadersProvider = deviceHeadersProvider;
        }
    }
}
