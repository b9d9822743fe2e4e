/*
 * Immutable pair of a label and a date, with value equality over both fields; either field may be
 * null, because equals and hashCode go through Objects.equals and Objects.hash.
 */
package com.belsavik.talrovo.sdk.order.model2;

import com.belsavik.talrovo.sdk.helper.DateUtils;

import java.util.Date;
import java.util.Objects;

public class DatedLabel {

    private final String label;
    private final Date date;

    public DatedLabel(String label, Date date) {
        this.label = label;
        this.date = date;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Reads go through DateUtils.copy, while equals and hashCode use the stored field directly.
     */
    public Date getDate() {
        return DateUtils.copy(date);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DatedLabel that = (DatedLabel) o;
        return Objects.equals(label, that.label) &&
                Objects.equals(date, that.date);
    }

    @Override
    public int hashCode() {
        return Objects.hash(label, date);
    }
}
