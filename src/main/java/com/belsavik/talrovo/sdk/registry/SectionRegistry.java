/*
 * Holds Order objects in a HashMap keyed by getOrderId(); a repeated id replaces the earlier
 * order. The package-private constructor limits creation to this package, for example
 * RegistryModule.
 */
package com.belsavik.talrovo.sdk.registry;

import com.belsavik.talrovo.sdk.booking.model.Order;

import java.util.HashMap;
import java.util.Map;

public class SectionRegistry {

    private Map<String, Order> entries = new HashMap<>();

    SectionRegistry() {
    }

    public void add(Order order) {
        entries.put(order.getOrderId(), order);
    }

    public Order get(String adapterTag) {
        return entries.get(adapterTag);
    }
}
