package com.belsavik.talrovo.sdk.booking.model;

/**
 * One line of an order as the backend takes it: a product id and how many of it.
 */
public class OrderLine {

    private final Integer productId;
    private final Integer quantity;

    public OrderLine(final Integer productId, final Integer quantity) {
        this.productId = productId;
        this.quantity = quantity;
    }

    public Integer getProductId() {
        return productId;
    }

    public Integer getQuantity() {
        return quantity;
    }
}
