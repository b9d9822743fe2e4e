/*
 * Registers a HomeMessageJob built from four services taken from the locator: the HTTP request
 * factory, wallet id task, login state fetcher and header builder. The app id and host given at
 * construction complete it.
 */
package com.belsavik.talrovo.sdk.messaging2;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.http.HttpHeadersBuilder;
import com.belsavik.talrovo.sdk.http.HttpRequestJob;
import com.belsavik.talrovo.sdk.tasks.fetch.WalletIdTask;

import java.util.Map;

public class HomeMessageModule extends ServiceModule {

    private final String appId;
    private final String host;

    public HomeMessageModule(String appId, String host) {
        this.appId = appId;
        this.host = host;
    }

    @Override
    protected void configure(
            ServiceLocator locator,
            Map<DependencyKey, Object> instance
    ) {
        // The job constructor takes host before app id, which is the reverse of this module's
        // constructor, so the order here must stay host then appId.
        bind(instance, new HomeMessageJob(
                locator.get(HttpRequestJob.Factory.class),
                locator.get(WalletIdTask.class),
                locator.get(LoginStateFetcher.class),
                locator.get(HttpHeadersBuilder.class),
                host,
                appId
        ));
    }
}
