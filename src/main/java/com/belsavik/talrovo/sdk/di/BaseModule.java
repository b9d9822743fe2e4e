/*
 * Abstract base that keeps the ServiceLocator passed to its constructor for subclasses.
 */
package com.belsavik.talrovo.sdk.di;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;

public abstract class BaseModule {
    protected final ServiceLocator registry;

    public BaseModule(ServiceLocator registry) {
        this.registry = registry;
    }
}
