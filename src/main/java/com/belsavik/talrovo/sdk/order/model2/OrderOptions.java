/*
 * Immutable bundle of two order flags and four lists: extras, notes, items and segments. The
 * constructor passes each list through ListUtils.copyOf, and the getters hand back the stored
 * results. equals and hashCode cover all six fields.
 */
package com.belsavik.talrovo.sdk.order.model2;

import com.belsavik.talrovo.sdk.order.model.ExtraOption;
import com.belsavik.talrovo.sdk.order.model.Line;
import com.belsavik.talrovo.sdk.helper.ListUtils;

import java.util.List;
import java.util.Objects;

public class OrderOptions {

    private final boolean refundable;
    private final boolean transferable;
    private final List<ExtraOption> extras;
    private final List<String> notes;
    private final List<Line> items;
    private final List<Segment> segments;

    /**
     * The two booleans are stored as given. Each list argument is routed through ListUtils.copyOf
     * before it is kept, so what the fields hold is whatever that helper returns.
     */
    public OrderOptions(boolean refundable,
                        boolean transferable,
                        List<ExtraOption> extras,
                        List<String> notes,
                        List<Line> items,
                        List<Segment> segments) {
        this.refundable = refundable;
        this.transferable = transferable;
        this.extras = ListUtils.copyOf(extras);
        this.notes = ListUtils.copyOf(notes);
        this.items = ListUtils.copyOf(items);
        this.segments = ListUtils.copyOf(segments);
    }

    public boolean isRefundable() {
        return refundable;
    }

    public boolean isTransferable() {
        return transferable;
    }

    public List<ExtraOption> getExtras() {
        return extras;
    }

    public List<String> getNotes() {
        return notes;
    }

    public List<Line> getItems() {
        return items;
    }

    public List<Segment> getSegments() {
        return segments;
    }

    /**
     * The booleans are checked first, so a flag mismatch returns before any list is touched. The
     * four list fields are dereferenced directly and must be non-null on this object. List.equals
     * compares element by element in order, so notes ["a", "b"] and ["b", "a"] make two options
     * unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OrderOptions that = (OrderOptions) o;
        return (refundable == that.refundable) &&
                (transferable == that.transferable) &&
                extras.equals(that.extras) &&
                notes.equals(that.notes) &&
                items.equals(that.items) &&
                segments.equals(that.segments);
    }

    @Override
    public int hashCode() {
        return Objects.hash(refundable, transferable, extras, notes, items, segments);
    }
}
