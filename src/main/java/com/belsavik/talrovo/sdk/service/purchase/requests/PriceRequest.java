package com.belsavik.talrovo.sdk.service.purchase.requests;

import com.belsavik.talrovo.sdk.booking.model.OfferDetails;
import com.belsavik.talrovo.sdk.booking.model.Order;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import java.util.Map;

/**
 * The price of an order's selected products: each unit price times its quantity, summed, in the
 * products' currency (that of the first available product when nothing is selected yet).
 */
public class PriceRequest {

    public Price toPrice(final Order order) {
        final Map<Integer, OfferDetails> products = order.getAvailableProducts();
        String currency = products.isEmpty() ? null : products.values().iterator().next().getPrice().getCurrency();
        int amount = 0;
        for (Map.Entry<Integer, Integer> selected : order.getSelectedProducts().entrySet()) {
            final Price unitPrice = products.get(selected.getKey()).getPrice();
            currency = unitPrice.getCurrency();
            amount += unitPrice.getAmount() * selected.getValue();
        }
        return new Price(currency, amount);
    }
}
