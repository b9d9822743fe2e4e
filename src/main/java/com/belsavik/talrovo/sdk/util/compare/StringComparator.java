package com.belsavik.talrovo.sdk.util.compare;

/**
 * String values in natural order, nulls last.
 */
public class StringComparator extends NullsLastComparator<String> {
}
