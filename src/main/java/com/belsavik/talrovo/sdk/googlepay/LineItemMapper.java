/*
 * Maps a booking Order's selected products to LineItems, one per selected entry, in the selection
 * map's iteration order. Each line price is the offer's unit amount times the quantity, in the
 * offer's currency. The product part comes from Product.ProductFactory, built from the offer
 * details.
 */
package com.belsavik.talrovo.sdk.googlepay;

import com.belsavik.talrovo.sdk.booking.model.OfferDetails;
import com.belsavik.talrovo.sdk.booking.model.Order;
import com.belsavik.talrovo.sdk.order.model.LineItem;
import com.belsavik.talrovo.sdk.order.model.Product;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LineItemMapper {
    private final Product.ProductFactory lineItemFactory;

    public LineItemMapper(Product.ProductFactory lineItemFactory) {
        this.lineItemFactory = lineItemFactory;
    }

    public List<LineItem> toLineItems(Order order) {
        Map<Integer, OfferDetails> availableProducts = order.getAvailableProducts();
        Map<Integer, Integer> selectedProducts = order.getSelectedProducts();
        List<LineItem> orderItems = new ArrayList<>(selectedProducts.size());

        for (Map.Entry<Integer, Integer> integerIntegerEntry : order.getSelectedProducts().entrySet()) {
            Integer offerId = integerIntegerEntry.getKey();
            Integer quantity = integerIntegerEntry.getValue();
            // A selected id with no entry in availableProducts gives null here and a
            // NullPointerException in toLineItem.
            OfferDetails offerInfo = availableProducts.get(offerId);
            orderItems.add(toLineItem(offerInfo, quantity));
        }

        return orderItems;
    }

    private LineItem toLineItem(OfferDetails offerInfo, Integer quantity) {
        // Example: a unit price of 250 and a quantity of 3 give 750. The int multiplication wraps
        // on overflow.
        Integer price = offerInfo.getPrice().getAmount() * quantity;
        Price orderItemPrice = new Price(offerInfo.getPrice().getCurrency(), price);
        Product lineItem = lineItemFactory.create(offerInfo);
        return new LineItem(lineItem, quantity, orderItemPrice);
    }
}
