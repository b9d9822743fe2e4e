package com.belsavik.talrovo.sdk.helper;

import java.util.HashMap;
import java.util.Map;

public final class CopyUtils {

    private CopyUtils() {
    }

    /**
     * A copy of the map, so later changes to the caller's map don't show through. Null stays null.
     */
    public static <K, V> Map<K, V> copyMap(Map<K, V> map) {
        return map == null ? null : new HashMap<>(map);
    }
}
