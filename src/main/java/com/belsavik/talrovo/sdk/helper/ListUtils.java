package com.belsavik.talrovo.sdk.helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListUtils {

    private ListUtils() {
    }

    /**
     * A copy of the list, so later changes to the caller's list don't show through. Null stays
     * null.
     */
    public static <T> List<T> copyOf(List<T> list) {
        return list == null ? null : new ArrayList<>(list);
    }

    /**
     * A read-only copy of the list. Null stays null.
     */
    public static <T> List<T> unmodifiableList(List<T> list) {
        return list == null ? null : Collections.unmodifiableList(new ArrayList<>(list));
    }
}
