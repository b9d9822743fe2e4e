/*
 * Adds a non-negative amount of one product to a stored basket as a job whose failures come back
 * inside the JobResult instead of being thrown. execute rejects negative amounts first. Then,
 * holding the SectionRegistry's monitor, it loads the basket by id, finds the product among its
 * available products, lets an ItemQuantityUpdater compute the new basket and writes that basket
 * back. Only after the lock is released is the basket wrapped by Order.OrderFactory into the
 * public order model. AddItemRequestFactory keeps the shared collaborators so that each call gets
 * a fresh job.
 */
package com.belsavik.talrovo.sdk.j.m.basket;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.booking.model.OfferDetails;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.order.model.Order;
import com.belsavik.talrovo.sdk.order.model.Product;
import com.belsavik.talrovo.sdk.registry.SectionRegistry;

public class AddItemRequest implements ExecutableJob<Order> {
    private final Order.OrderFactory updaterFactory;
    private final SectionRegistry basketStore;
    private final ItemQuantityUpdater.ItemQuantityUpdaterFactory basket;
    private final Integer itemId;
    private final String basketId;
    /**
     * Boxed, so it must be non-null: the sign check in execute unboxes it.
     */
    private final Integer quantity;

    AddItemRequest(
            Order.OrderFactory updaterFactory,
            ItemQuantityUpdater.ItemQuantityUpdaterFactory basket,
            SectionRegistry basketStore,
            Integer itemId,
            String basketId,
            Integer quantity) {
        this.updaterFactory = updaterFactory;
        this.basket = basket;
        this.basketStore = basketStore;
        this.itemId = itemId;
        this.basketId = basketId;
        this.quantity = quantity;
    }

    /**
     * Zero passes validation. The updater then keeps any existing count, or leaves an absent
     * product out, and stores the unchanged basket again. The exception is a held count that
     * already exceeds the product's maximum, which fails the limit check.
     */
    @Override
    public JobResult<Order> execute() {
        // we cannot reduce the number of items in the basket this way, product removal must be used
        if (quantity < 0) {
            // This check runs before the lock is taken, so invalid input never touches the
            // registry.
            return failure(
                    PurchaseException.NEGATIVE_QUANTITY,
                    "See the 'Handling Errors from the SDK' page" +
                    " (https://sdk-docs.example/wiki/spaces/SDK/pages/57455398) for information about this error."
            );
        }

        com.belsavik.talrovo.sdk.booking.model.Order updatedBasket;
        // Load, update and store all happen under the registry's monitor. Two jobs on the same
        // registry therefore cannot both start from the same basket and lose one update, and
        // RemoveItemRequest locks the same object. Every early return below releases the lock.
        synchronized (basketStore) {
            com.belsavik.talrovo.sdk.booking.model.Order basketOrder = basketStore.get(basketId);
            // the basket is not in the store
            if (basketOrder == null) {
                return failure(
                        PurchaseException.BASKET_NOT_FOUND,
                        "See the 'Handling Errors from the SDK' page" +
                        " (https://sdk-docs.example/wiki/spaces/SDK/pages/57455398) for information about this error."
                );
            }

            // inform the caller of the unknown product
            OfferDetails product = basketOrder.getAvailableProducts().get(itemId);
            if (product == null) {
                return failure(
                        PurchaseException.PRODUCT_NOT_FOUND,
                        "See the 'Handling Errors from the SDK' page" +
                        " (https://sdk-docs.example/wiki/spaces/SDK/pages/57455398) for information about this error."
                );
            }

            // compute the updated basket
            JobResult<com.belsavik.talrovo.sdk.booking.model.Order> result =
                    basket.create(basketOrder, product, quantity).apply();
            // The updater fails with QUANTITY_LIMIT_EXCEEDED when the held count plus the amount
            // goes past the product's maximum. With 2 held, a maximum of 5 and an amount of 3, 5 <
            // 5 is false and the count becomes 5. An amount of 4 gives 6, which fails.
            if (result.hasFailure()) {
                return propagateError(result.getFailure());
            }
            // The new basket is written before the lock is released, so the next job reads it
            // rather than the old one.
            updatedBasket = result.getResult();

            // store the updated basket
            basketStore.add(updatedBasket);
        }

        // wrap the basket
        Order order = updaterFactory.create(updatedBasket);

        // let the caller know
        return new JobResult<>(order, null);
    }

    private JobResult<Order> failure(Integer code, String description) {
        PurchaseException exception = new PurchaseException(code, description, null);
        return new JobResult<>(null, exception);
    }

    /**
     * Errors from the purchase domain, such as the updater's limit error, pass through with their
     * own code. Any other domain is wrapped as UNEXPECTED_ERROR with the original kept as the
     * cause.
     */
    private JobResult<Order> propagateError(ErrorCause error) {
        if (error.getDomain().equals("purchase")) {
            return new JobResult<>(null, error);
        }
        return failure(PurchaseException.UNEXPECTED_ERROR, "Unexpected error", error);
    }

    private JobResult<Order> failure(Integer code, String description, ErrorCause cause) {
        PurchaseException exception = new PurchaseException(code, description, cause);
        return new JobResult<>(null, exception);
    }

    /**
     * Holds the collaborators shared by every job it creates. The registry passed here is also the
     * lock object, so jobs touching the same baskets only exclude each other when they share one
     * registry.
     */
    public static class AddItemRequestFactory {
        private final Order.OrderFactory updaterFactory;
        private final ItemQuantityUpdater.ItemQuantityUpdaterFactory basket;
        private final SectionRegistry basketStore;

        public AddItemRequestFactory(
                Order.OrderFactory updaterFactory,
                ItemQuantityUpdater.ItemQuantityUpdaterFactory basket,
                SectionRegistry basketStore) {
            this.updaterFactory = updaterFactory;
            this.basket = basket;
            this.basketStore = basketStore;
        }

        /**
         * Only the product's id is kept. entityId becomes the basket id that is looked up when the
         * job executes.
         */
        public AddItemRequest create(Product product, String entityId, Integer quantity) {
            return new AddItemRequest(
                    updaterFactory,
                    basket,
                    basketStore,
                    product.getProductId(),
                    entityId,
                    quantity
            );
        }
    }
}
