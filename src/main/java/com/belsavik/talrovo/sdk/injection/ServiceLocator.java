package com.belsavik.talrovo.sdk.injection;

import com.belsavik.talrovo.sdk.exception.SdkInvalidArgumentException;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An object to store and retrieve dependencies by class and name tags.
 */
public abstract class ServiceLocator {

    private final Map<DependencyKey, Object> bindings = new HashMap<>();

    protected ServiceLocator(List<ServiceModule> modules) {
        // Modules are installed in list order; copyBindings replaces any earlier binding with an
        // equal key, so the later module's binding wins.
        applyModules(modules, this::copyBindings);
    }

    private void copyBindings(final Map<DependencyKey, Object> newBindings) {
        for (final Map.Entry<DependencyKey, Object> entry : newBindings.entrySet()) {
            final DependencyKey key = entry.getKey();
            final Object value = entry.getValue();
            bindings.put(key, value);
        }
    }

    private void applyModules(List<ServiceModule> modules, Binder binder) {
        for (final ServiceModule module : modules) {
            module.install(this, binder);
        }
    }

    /**
     * Retrieves an instance by class tag.
     *
     * @param type the type of the instance
     * @param <T>  type information of the instance
     * @return the instance of (tagged) type {@code type}
     */
    public <T> T get(final Class<T> type) {
        // Uses a null name tag, which matches only bindings registered without a name.
        return get(type, null);
    }

    /**
     * Retrieves an instance by class and name tag with the given {@code id}.
     *
     * @param type the type of the instance
     * @param id   the name tag
     * @param <T>  type information of the instance
     * @return the instance of (tagged) type {@code type}
     */
    public <T> T get(final Class<T> type, final String id) {
        return find(type, id, false);
    }

    private <T> T find(final Class<T> type, final String id, final boolean optional) {
        final DependencyKey<T> key = new DependencyKey<>(type, id);
        // containsKey is checked rather than comparing get with null, so a key bound to null
        // returns null instead of throwing.
        if (bindings.containsKey(key)) {
            // Unchecked cast: a value of another type fails at the caller's use site, not here.
            return (T) bindings.get(key);
        }
        if (optional) {
            return null;
        }
        // A missing required binding throws SdkInvalidArgumentException (a screen takes it as a
        // feature its SDK lacks), and the name appears in the message only when id is non-null.
        throw new SdkInvalidArgumentException("Could not find dependency " + type.getName() + (id == null ? "" :
                " named '" + id + "'"));
    }

    /**
     * @return a module that binds all instances currently stored by the ServiceLocator
     */
    public ServiceModule exportModule() {
        return new ServiceModule() {
            @Override
            protected void configure(final ServiceLocator locator, final Map<DependencyKey, Object> newBindings) {
                // The bindings are read when configure runs, not when the module is exported.
                newBindings.putAll(ServiceLocator.this.bindings);
            }
        };
    }

}
