package com.belsavik.talrovo.sdk.registry;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;

import java.util.Map;

public class RegistryModule extends ServiceModule {

    @Override
    protected void configure(ServiceLocator currentBindings, Map<DependencyKey, Object> bindings) {
         bind(bindings, new SectionRegistry());
        bind(bindings, new ItemRegistry());
        // The stored-value config registry joins with the stored-value area (its ConfigModel).
        // bind(bindings, new ConfigRegistry());
    }

}
