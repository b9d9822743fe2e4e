package com.belsavik.talrovo.sdk.job.cache.loaders;

import com.belsavik.talrovo.sdk.booking.model.OfferDetails;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads an order's product cache: the products looked up for it, by product id (the offers'
 * quantity field), in the order they came.
 */
public class ProductCacheLoader {

    private final List<OfferDetails> offers;

    ProductCacheLoader(final List<OfferDetails> offers) {
        this.offers = offers;
    }

    public Map<Integer, OfferDetails> load() {
        final Map<Integer, OfferDetails> products = new LinkedHashMap<>();
        for (OfferDetails offer : offers) {
            products.put(offer.getProductId(), offer);
        }
        return products;
    }

    public static class Factory {

        public ProductCacheLoader create(final List<OfferDetails> offers) {
            return new ProductCacheLoader(offers);
        }
    }
}
