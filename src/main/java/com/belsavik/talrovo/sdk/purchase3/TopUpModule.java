package com.belsavik.talrovo.sdk.purchase3;

import com.belsavik.talrovo.sdk.registry.ConfigRegistry;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;

import java.util.Map;

/**
 * Registers a single ServicePair built from the ConfigRegistry and Store that the locator
 * provides.
 */
public final class TopUpModule extends ServiceModule {

    @SuppressWarnings("unchecked")
    @Override
    protected void configure(
            ServiceLocator serviceLocator,
            Map<DependencyKey, Object> objects
    ) {
        // Both dependencies are fetched from the locator while configure runs, so they must already
        // be resolvable at that point.
        bind(objects,
                new ServicePair(
                        serviceLocator.get(ConfigRegistry.class),
                        serviceLocator.get(Store.class)
                )
        );
    }
}
