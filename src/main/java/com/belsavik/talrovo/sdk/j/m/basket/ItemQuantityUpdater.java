package com.belsavik.talrovo.sdk.j.m.basket;

import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.booking.model.OfferDetails;
import com.belsavik.talrovo.sdk.booking.model.Order;
import com.belsavik.talrovo.sdk.job.JobResult;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a new basket with one item's selected count changed by a signed amount. The given basket
 * is not modified.
 */
public class ItemQuantityUpdater {
    private final Order basket;
    private final OfferDetails item;
    private final Integer quantity;

    ItemQuantityUpdater(Order basket, OfferDetails item, Integer quantity) {
        this.basket = basket;
        this.item = item;
        this.quantity = quantity;
    }

    /**
     * The limit is checked before any copy is made, so a rejected change returns no basket.
     */
    public JobResult<Order> apply() {
        // the user has reached the maximum number of items allowed in their basket
        if (exceedsLimit()) {
            PurchaseException exception = new PurchaseException(PurchaseException.QUANTITY_LIMIT_EXCEEDED,
                                                                "See the 'Handling Errors from the SDK' page" +
                                                                " (https://sdk-docs.example/wiki/spaces/SDK/pages/57455398) for information about this error.",
                    null
            );
            return new JobResult<>(null, exception);
        }

        // get the product key and a copy of the selected products
        Integer itemId = item.getProductId();
        // The selection is copied so the source basket keeps its map unchanged. LinkedHashMap
        // keeps the existing entry order and appends a new item at the end.
        Map<Integer, Integer> products = new LinkedHashMap<>(basket.getSelectedProducts());

        if (products.containsKey(itemId)) {
            // we have some of the same product already in the basket, we have + for add and - for remove
            Integer newQuantity = Math.max(products.get(itemId) + quantity, 0);
            // we have more than 0 of the product, either after adding or removing a positive value
            if (newQuantity > 0) {
                products.put(itemId, newQuantity);
            }
            // we have 0 (or less) after applying a negative value, simply remove it from the basket
            else {
                products.remove(itemId);
            }
        } else if (quantity > 0) {
            // we apply a positive number to this product, add it to the basket
            products.put(itemId, quantity);
        }
        // we have a negative number on a product that is not in the basket, ignore it

        // create the updated basket with all but the selected products the same
        Order updatedBasket = new Order.Builder()
                .setAvailableProducts(basket.getAvailableProducts())
                .setOrderId(basket.getOrderId())
                .setSelectedProducts(products)
                .setSelectionKeys(basket.getSelectionKeys())
                .setStartTime(basket.getStartTime())
                .setQuantity(basket.getQuantity())
                .setFare(basket.getFare())
                .setDiscount(basket.getDiscount())
                .build();

        // return the new basket
        return new JobResult<>(updatedBasket, null);
    }

    /**
     * Returns true when the current count plus the signed change would go over the item's max
     * count. Reaching the max exactly is allowed: with max 4 and 3 held, adding 1 passes and
     * adding 2 fails. A removal fails only when the count after removing is still above the max.
     */
    private boolean exceedsLimit() {
        Integer itemId = item.getProductId();
        Integer max = item.getMaxQuantity();
        Map<Integer, Integer> products = basket.getSelectedProducts();
        // An item that is not yet selected counts as zero.
        Integer set = 0;

        // there are some of these products in our basket already
        if (products.containsKey(itemId)) {
            set = products.get(itemId);
        }

        return max < (set + quantity);
    }

    public static class ItemQuantityUpdaterFactory {
        public ItemQuantityUpdater create(Order basket, OfferDetails item, Integer quantity) {
            return new ItemQuantityUpdater(basket, item, quantity);
        }
    }
}
