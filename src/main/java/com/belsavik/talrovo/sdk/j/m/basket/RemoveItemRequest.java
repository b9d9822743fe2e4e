/*
 * Takes a non-negative amount of one product out of a stored basket by running the same
 * ItemQuantityUpdater with the amount negated. execute rejects negative amounts first. Then, under
 * the SectionRegistry's monitor, it loads the basket, finds the product among its available
 * products, and computes and stores the reduced basket. Wrapping the basket with
 * Order.OrderFactory happens after the lock is released. Failures come back inside the JobResult
 * as PurchaseExceptions, and RemoveItemRequestFactory yields a fresh job per call from its
 * captured collaborators.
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

public class RemoveItemRequest implements ExecutableJob<Order> {
    private final SectionRegistry basketStore;
    private final ItemQuantityUpdater.ItemQuantityUpdaterFactory updaterFactory;
    private final Order.OrderFactory responseFactory;
    private final Integer itemId;
    private final String basketId;
    private final Integer quantity;

    /**
     * The argument order differs from AddItemRequest's constructor: the registry comes first and
     * the response factory third.
     */
    RemoveItemRequest(
            SectionRegistry basketStore,
            ItemQuantityUpdater.ItemQuantityUpdaterFactory updaterFactory,
            Order.OrderFactory responseFactory,
            Integer itemId,
            String basketId, Integer quantity) {
        this.basketStore = basketStore;
        this.updaterFactory = updaterFactory;
        this.responseFactory = responseFactory;
        this.itemId = itemId;
        this.basketId = basketId;
        this.quantity = quantity;
    }

    @Override
    public JobResult<Order> execute() {
        // Rejecting negatives here also means the later negation is always zero or below and
        // cannot overflow, because only Integer.MIN_VALUE lacks a positive counterpart.
        if (quantity < 0) {
            return failure(
                    PurchaseException.NEGATIVE_QUANTITY,
                    "See the 'Handling Errors from the SDK' page" +
                    " (https://sdk-docs.example/wiki/spaces/SDK/pages/57455398) for information about this error."
            );
        }

        // Declared outside the lock so that the stored basket can be wrapped after the lock is
        // released.
        JobResult<com.belsavik.talrovo.sdk.booking.model.Order> result;
        // Shares its monitor with AddItemRequest, so adds and removes on one registry cannot
        // interleave between reading and storing a basket.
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
            result = updaterFactory.create(
                    basketOrder,
                    product,
                    -quantity
            ).apply();
            // The updater has already applied the negated amount, clamped at zero. With 3 held,
            // removing 2 leaves 1, and removing 5 gives max(-2, 0) = 0, so the product leaves the
            // basket. Removing a product that is not held changes nothing and still succeeds. The
            // updater fails only when the maximum is below the held count minus the amount.
            if (result.hasFailure()) {
                return propagateError(result.getFailure());
            }

            // Stored under the lock. result is not reassigned afterwards, so the basket wrapped
            // below is this same one.
            basketStore.add(result.getResult());
        }

        // wrap the basket
        return new JobResult<>(responseFactory.create(result.getResult()), null);
    }

    private JobResult<Order> failure(Integer code, String description) {
        PurchaseException exception = new PurchaseException(code, description, null);
        return new JobResult<>(null, exception);
    }

    /**
     * Purchase-domain errors keep their own code. Anything else becomes UNEXPECTED_ERROR with the
     * original attached as the cause.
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

    public static class RemoveItemRequestFactory {
        private final SectionRegistry basketStore;
        private final ItemQuantityUpdater.ItemQuantityUpdaterFactory updaterFactory;
        private final Order.OrderFactory responseFactory;

        public RemoveItemRequestFactory(
                SectionRegistry basketStore,
                ItemQuantityUpdater.ItemQuantityUpdaterFactory updaterFactory,
                Order.OrderFactory responseFactory) {
            this.basketStore = basketStore;
            this.updaterFactory = updaterFactory;
            this.responseFactory = responseFactory;
        }

        /**
         * Only the product's id is kept. The basket is looked up by basketId when the job
         * executes.
         */
        public RemoveItemRequest create(Product product, String basketId, Integer quantity) {
            return new RemoveItemRequest(basketStore, updaterFactory, responseFactory, product.getProductId(), basketId, quantity);
        }
    }
}
