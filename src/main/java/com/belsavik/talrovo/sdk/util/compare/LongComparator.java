package com.belsavik.talrovo.sdk.util.compare;

/**
 * Long values in natural order, nulls last.
 */
public class LongComparator extends NullsLastComparator<Long> {
}
