package com.belsavik.talrovo.sdk.payment.requests;

import com.belsavik.talrovo.sdk.booking.model.Order;
import com.belsavik.talrovo.sdk.booking.model.OrderLine;
import com.belsavik.talrovo.sdk.order.model.LineItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns an order, or the line items of a finalised one, into the product lines a request sends:
 * one per product, in the order's order.
 */
public class ItemConverter {

    public List<OrderLine> convert(final Order order) {
        final List<OrderLine> lines = new ArrayList<>();
        for (Map.Entry<Integer, Integer> selected : order.getSelectedProducts().entrySet()) {
            lines.add(new OrderLine(selected.getKey(), selected.getValue()));
        }
        return lines;
    }

    public List<OrderLine> convert(final List<LineItem> lineItems) {
        final List<OrderLine> lines = new ArrayList<>();
        for (LineItem item : lineItems) {
            lines.add(new OrderLine(item.getProduct().getProductId(), item.getQuantity()));
        }
        return lines;
    }
}
