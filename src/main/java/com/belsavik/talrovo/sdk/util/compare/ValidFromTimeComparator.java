package com.belsavik.talrovo.sdk.util.compare;

/**
 * Valid-from times, earliest first, unknown ones last.
 */
public class ValidFromTimeComparator extends NullsLastComparator<Long> {
}
