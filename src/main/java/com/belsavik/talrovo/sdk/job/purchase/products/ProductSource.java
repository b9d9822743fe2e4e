package com.belsavik.talrovo.sdk.job.purchase.products;

import com.belsavik.talrovo.sdk.booking.model.OfferDetails;
import com.belsavik.talrovo.sdk.booking.model.Order;
import com.belsavik.talrovo.sdk.crypto.IdGenerator;
import com.belsavik.talrovo.sdk.helper.TimeProvider;
import com.belsavik.talrovo.sdk.j.m.filter.NetworkFilter;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.cache.loaders.ProductCacheLoader;
import com.belsavik.talrovo.sdk.job.purchase.payment.TicketCaches;
import com.belsavik.talrovo.sdk.model.station.Charge;
import com.belsavik.talrovo.sdk.order.model.Product;
import com.belsavik.talrovo.sdk.registry.SectionRegistry;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Starts an order: looks up the products on sale for the selection keys, keeps those whose
 * required features the SDK supports (counting the others as unsupported), and stores the new,
 * empty order with its origin and destination stations.
 */
public class ProductSource {

    private final TimeProvider timeProvider;
    private final SectionRegistry orders;
    private final TicketCaches.Builder productLookup;
    private final Product.ProductFactory productFactory;
    private final NetworkFilter networkFilter;
    private final ProductCacheLoader.Factory productCacheLoader;
    private final IdGenerator idGenerator;

    public ProductSource(final TimeProvider timeProvider,
                         final SectionRegistry orders,
                         final TicketCaches.Builder productLookup,
                         final Product.ProductFactory productFactory,
                         final NetworkFilter networkFilter,
                         final ProductCacheLoader.Factory productCacheLoader,
                         final IdGenerator idGenerator) {
        this.timeProvider = timeProvider;
        this.orders = orders;
        this.productLookup = productLookup;
        this.productFactory = productFactory;
        this.networkFilter = networkFilter;
        this.productCacheLoader = productCacheLoader;
        this.idGenerator = idGenerator;
    }

    /**
     * The new order's id. The stations may be null.
     */
    public JobResult<String> createOrder(final List<String> selectionKeys, final Charge origin,
                                         final Charge destination) throws Throwable {
        final JobResult<List<OfferDetails>> lookup = productLookup.create(selectionKeys).execute();
        if (lookup.hasFailure()) {
            return new JobResult<>(null, lookup.getFailure());
        }
        final List<OfferDetails> supported = networkFilter.filterByNetworks(lookup.getResult());
        final Order order = new Order.Builder()
                .setOrderId(idGenerator.generate())
                .setStartTime(timeProvider.currentMillis())
                .setSelectionKeys(selectionKeys)
                .setAvailableProducts(productCacheLoader.create(supported).load())
                .setSelectedProducts(new LinkedHashMap<>())
                .setQuantity(lookup.getResult().size() - supported.size())
                .setFare(origin)
                .setDiscount(destination)
                .build();
        orders.add(order);
        return new JobResult<>(order.getOrderId(), null);
    }
}
