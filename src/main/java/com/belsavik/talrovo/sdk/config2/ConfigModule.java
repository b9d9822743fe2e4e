package com.belsavik.talrovo.sdk.config2;

import com.belsavik.talrovo.sdk.data.model.config.SdkConfig;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;

import java.util.Map;

/**
 * Binds the entitlements and SDK features the configuration grants.
 */
public class ConfigModule extends ServiceModule {

    private final SdkConfig config;

    public ConfigModule(SdkConfig config) {
        this.config = config;
    }

    @Override
    protected void configure(ServiceLocator locator, Map<DependencyKey, Object> bindings) {
        bind(bindings, new Entitlements(config.getEntitlements(), config.isForceAccountBased()));
        bind(bindings, new SdkFeatures(config.getSdkFeatures()));
    }
}
