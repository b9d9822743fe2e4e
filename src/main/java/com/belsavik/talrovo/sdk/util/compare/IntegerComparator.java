package com.belsavik.talrovo.sdk.util.compare;

/**
 * Integer values in natural order, nulls last.
 */
public class IntegerComparator extends NullsLastComparator<Integer> {
}
