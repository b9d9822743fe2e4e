/*
 * Holds Purchase objects in a HashMap keyed by getTitle(). Two purchases with the same title keep
 * only the later one, and get returns null when no title matches.
 */
package com.belsavik.talrovo.sdk.registry;

import com.belsavik.talrovo.sdk.booking.model.Purchase;

import java.util.HashMap;
import java.util.Map;

public class ItemRegistry {
    private Map<String, Purchase> entries = new HashMap<>();

    public Purchase get(String adapterTag) {
        return entries.get(adapterTag);
    }

    public void add(Purchase purchase) {
        entries.put(purchase.getTitle(), purchase);
    }
}
