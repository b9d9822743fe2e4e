/*
 * Holds a ConfigRegistry and a Store together in final fields, with no behaviour of its own.
 */
package com.belsavik.talrovo.sdk.purchase3;

import com.belsavik.talrovo.sdk.registry.ConfigRegistry;

public class ServicePair {

    private final ConfigRegistry context;
    private final Store store;

    public ServicePair(ConfigRegistry context, Store store) {
        this.context = context;
        this.store = store;
    }

}
