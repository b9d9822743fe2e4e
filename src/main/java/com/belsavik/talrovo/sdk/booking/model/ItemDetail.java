/*
 * Pairs an OrderSummary with a Tariff as an immutable value.
 */
package com.belsavik.talrovo.sdk.booking.model;

import com.belsavik.talrovo.sdk.order.model.Tariff;

import java.util.Objects;

public class ItemDetail {

    private final OrderSummary item;
    private final Tariff detail;

    public ItemDetail(final OrderSummary item, final Tariff detail) {
        this.item = item;
        this.detail = detail;
    }

    public OrderSummary getItem() {
        return item;
    }

    public Tariff getDetail() {
        return detail;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final ItemDetail that = (ItemDetail) o;
        // item is compared with its own equals on this side and detail through Objects.equals, so
        // detail may be null. hashCode covers both through Objects.hash.
        return item.equals(that.item) &&
                Objects.equals(detail, that.detail);
    }

    @Override
    public int hashCode() {
        return Objects.hash(item, detail);
    }
}
