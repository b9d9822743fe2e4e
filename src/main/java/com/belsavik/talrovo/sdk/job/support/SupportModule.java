package com.belsavik.talrovo.sdk.job.support;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.job.device.load.AuthTokenLoader;
import com.belsavik.talrovo.sdk.job.session.TokenStore;

import java.util.Map;

/**
 * Binds the session services the modules after it look up: the bearer token store of the rider
 * ETA calls (BearerRequestModule).
 */
public class SupportModule extends ServiceModule {

    @Override
    protected void configure(ServiceLocator locator, Map<DependencyKey, Object> bindings) {
        bind(bindings, new TokenStore(locator.get(AuthTokenLoader.class)));
    }
}
