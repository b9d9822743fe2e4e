package com.belsavik.talrovo.sdk.job.purchase.payment;

import com.belsavik.talrovo.sdk.booking.model.Order;
import com.belsavik.talrovo.sdk.booking.model.OrderLine;
import com.belsavik.talrovo.sdk.payment.requests.ItemConverter;

import java.util.List;

/**
 * The product lines of an order, as the fee calculation sends them.
 */
public class OrderRequestBuilder {

    private final ItemConverter itemConverter = new ItemConverter();

    public List<OrderLine> getOrderLines(final Order order) {
        return itemConverter.convert(order);
    }
}
