/*
 * Holds a fixed list of comparators and builds CompositeComparators from it. prepend puts the
 * given comparator first, so it decides the order, and the stored ones only break ties, in
 * constructor order.
 */
package com.belsavik.talrovo.sdk.ticket.filter.comparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ComparatorChain {

    private List<ComparatorStrategy> comparators = new ArrayList<>();

    ComparatorChain(ComparatorStrategy... comparators) {
        this.comparators.addAll(Arrays.asList(comparators));
    }

    public CompositeComparator prepend(final ComparatorStrategy comparator) {
        final List<ComparatorStrategy> comparators = new ArrayList<>();
        comparators.add(comparator);
        comparators.addAll(this.comparators);

        return new CompositeComparator(comparators);
    }
}
