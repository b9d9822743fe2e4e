/*
 * Job that reads a booking order from the SectionRegistry by the id fixed at creation and maps it
 * to the order-model Order through Order.OrderFactory. OrderFetcherBuilder holds the store and
 * mapper so callers can create one fetcher per order id. The lookup happens only when execute
 * runs, not when the fetcher is created.
 */
package com.belsavik.talrovo.sdk.payment.requests;

import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.order.model.Order;
import com.belsavik.talrovo.sdk.registry.SectionRegistry;

public class OrderFetcher implements ExecutableJob<Order> {

    private Order.OrderFactory orderMapper;
    private SectionRegistry orderStore;
    /**
     * Fixed per instance; each execute call reads the store again with this id, so repeated calls
     * see the current stored order.
     */
    private String orderId;

    OrderFetcher(SectionRegistry orderStore, Order.OrderFactory orderMapper, String orderId) {
        this.orderStore = orderStore;
        this.orderMapper = orderMapper;
        this.orderId = orderId;
    }

    @Override
    public JobResult<Order> execute() {
        // Fully qualified because the imported Order is the order-model type that gets returned,
        // while the store holds the booking-model order.
        final com.belsavik.talrovo.sdk.booking.model.Order bookingOrder = orderStore.get(orderId);
        // A missing order yields CODE_101 with no cause, and the mapper is never called.
        if (bookingOrder == null) {
            final PurchaseException purchaseException = new PurchaseException(
                    PurchaseException.CODE_101,
                    "See the 'Handling Errors from the SDK' page (https://wiki.example/wiki/spaces/SDK/pages/57455398) for information about this error.",
                    null);
            return new JobResult<>(null, purchaseException);
        }

        final Order order = orderMapper.create(bookingOrder);
        return new JobResult<>(order, null);
    }

    public static class OrderFetcherBuilder {

        private final SectionRegistry orderStore;
        private final Order.OrderFactory orderMapper;

        public OrderFetcherBuilder(SectionRegistry orderStore, Order.OrderFactory orderMapper) {
            this.orderStore = orderStore;
            this.orderMapper = orderMapper;
        }

        /**
         * Each call returns a new fetcher that shares this builder's store and mapper.
         */
        public OrderFetcher create(String orderId) {
            return new OrderFetcher(orderStore, orderMapper, orderId);
        }
    }
}
