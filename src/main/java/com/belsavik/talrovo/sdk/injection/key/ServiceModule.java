package com.belsavik.talrovo.sdk.injection.key;

import com.belsavik.talrovo.sdk.injection.Binder;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

/**
 * A set of bindings. Installing a module runs its configure with the locator built so far, so it
 * may look up what earlier modules bound, then hands its new bindings to the binder.
 */
public abstract class ServiceModule {

    public void install(final ServiceLocator locator, final Binder binder) {
        final Map<DependencyKey, Object> bindings = new HashMap<>();
        configure(locator, bindings);
        binder.register(bindings);
    }

    protected abstract void configure(ServiceLocator locator, Map<DependencyKey, Object> bindings);

    /**
     * Binds the instance under its runtime class, so a lookup must name that exact class.
     */
    protected <T> void bind(final Map<DependencyKey, Object> bindings, final T instance) {
        put(bindings, instance.getClass(), null, instance);
    }

    protected <T> void bind(final Map<DependencyKey, Object> bindings, final T instance, final Class<? super T> type) {
        put(bindings, type, null, instance);
    }

    protected <T> void bind(final Map<DependencyKey, Object> bindings, final T instance, final String name) {
        put(bindings, instance.getClass(), name, instance);
    }

    protected <T> void bind(final Map<DependencyKey, Object> bindings, final T instance,
                            final Class<? super T> type, final String name) {
        put(bindings, type, name, instance);
    }

    private static void put(final Map<DependencyKey, Object> bindings, final Class<?> type,
                            final String name, final Object instance) {
        bindings.put(new DependencyKey<>(type, name), instance);
    }
}
