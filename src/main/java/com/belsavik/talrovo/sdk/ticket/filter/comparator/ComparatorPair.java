/*
 * Groups the ValidUntil and ValidFrom comparators into one object that the comparators module
 * binds as a single dependency.
 */
package com.belsavik.talrovo.sdk.ticket.filter.comparator;

public class ComparatorPair {

    private ValidUntilComparator validUntil;
    private ValidFromComparator validFrom;

    ComparatorPair(
        final ValidUntilComparator validUntil,
        final ValidFromComparator validFrom
    ) {
        this.validUntil = validUntil;
        this.validFrom = validFrom;
    }
}
