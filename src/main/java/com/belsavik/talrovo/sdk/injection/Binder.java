/*
 * A callback that takes a module's new bindings; ServiceLocator's version copies each entry into
 * its map.
 */
package com.belsavik.talrovo.sdk.injection;

import com.belsavik.talrovo.sdk.injection.key.DependencyKey;

import java.util.Map;

public interface Binder {

    void register(Map<DependencyKey, Object> newBindings);

}
