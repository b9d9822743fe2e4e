/*
 * Binds one IdGenerator, taken from the subclass's createSessionStore, into the service registry;
 * configure is final, so subclasses only choose the instance.
 */
package com.belsavik.talrovo.sdk.di;

import com.belsavik.talrovo.sdk.crypto.IdGenerator;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;

import java.util.Map;

public abstract class SessionModule extends ServiceModule {

    @Override
    protected final void configure(ServiceLocator serviceLocator,
                                   Map<DependencyKey, Object> serviceRegistry) {

        // The same object is bound twice, keyed by IdGenerator.class and through the two-argument
        // bind, so both lookups share one instance.
        final IdGenerator idGenerator = createSessionStore(serviceLocator);
        bind(serviceRegistry, idGenerator, IdGenerator.class);
        bind(serviceRegistry, idGenerator);
    }

    protected abstract IdGenerator createSessionStore(ServiceLocator serviceLocator);
}
