/*
 * Sets up the JSON layer: it creates one registry and one mapper, binds the mapper into services,
 * and then registers every converter from ConverterList.
 */
package com.belsavik.talrovo.sdk.json;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;

import java.util.Map;

public class JsonConverterSetup extends ServiceModule {

    @Override
    protected void configure(ServiceLocator serviceLocator,
            Map<DependencyKey, Object> services) {

        ConverterRegistry registry = new ConverterRegistry();
        JsonMapper mapper = new JsonMapper(registry);
        bind(services, mapper);

        // Registration comes after the mapper is created because each converter needs the mapper;
        // the mapper sees them through the registry reference it shares.
        registry.register(new ConverterList(mapper).createConverters());
    }
}
