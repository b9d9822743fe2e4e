/*
 * Holds ConfigModel objects in a HashMap keyed by getConfigId(). Adding a second model with the
 * same id replaces the first, and get returns null for an unknown id.
 */
package com.belsavik.talrovo.sdk.registry;

import com.belsavik.talrovo.sdk.data.model.topup.ConfigModel;

import java.util.HashMap;
import java.util.Map;

public class ConfigRegistry {

    private Map<String, ConfigModel> entries = new HashMap<>();

    public void add(ConfigModel config) {
        entries.put(config.getConfigId(), config);
    }

    public ConfigModel get(String adapterTag) {
        return entries.get(adapterTag);
    }

}
