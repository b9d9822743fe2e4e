/*
 * Immutable order item made of a code, a title, a description and a Location-typed price, with
 * value equality across all four fields.
 */
package com.belsavik.talrovo.sdk.order.model2;

import com.belsavik.talrovo.sdk.model.common.Location;

import java.util.Objects;

public class OrderItem {

    private final String code;
    private final String title;
    private final String description;
    /**
     * price is typed as Location, so two items compare equal on price exactly when Location.equals
     * says so.
     */
    private final Location price;

    public OrderItem(String code, String title, String description, Location price) {
        this.code = code;
        this.title = title;
        this.description = description;
        this.price = price;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Location getPrice() {
        return price;
    }

    /**
     * code is the one field compared with a direct equals call, so it must be non-null on this
     * object; title, description and price may be null on either side.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OrderItem orderItem = (OrderItem) o;
        return code.equals(orderItem.code) &&
                Objects.equals(title, orderItem.title) &&
                Objects.equals(description, orderItem.description) &&
                Objects.equals(price, orderItem.price);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, title, description, price);
    }
}
