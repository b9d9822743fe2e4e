package com.belsavik.talrovo.sdk.util.compare;

import java.util.Comparator;

/**
 * Natural order, nulls last.
 */
abstract class NullsLastComparator<T extends Comparable<T>> implements Comparator<T> {

    @Override
    public int compare(final T first, final T second) {
        if (first == null || second == null) {
            return first == null ? (second == null ? 0 : 1) : -1;
        }
        return first.compareTo(second);
    }
}
