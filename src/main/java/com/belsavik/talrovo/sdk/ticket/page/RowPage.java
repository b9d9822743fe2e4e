/*
 * Page of Booking rows plus a count that is stored as given, not derived from the list, so it can
 * differ from rows.size(). Equality needs the same count and equal rows in order.
 */
package com.belsavik.talrovo.sdk.ticket.page;

import com.belsavik.talrovo.sdk.model.Booking;

import java.util.List;
import java.util.Objects;

public class RowPage {

    private final List<Booking> rows;
    private final int count;

    public RowPage(List<Booking> rows, int count) {
        this.rows = rows;
        this.count = count;
    }

    public List<Booking> getRows() {
        return rows;
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        RowPage rowPage = (RowPage) o;

        return count == rowPage.count
            && rows.equals(rowPage.rows);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return Objects.hash(rows, count);
    }
}
