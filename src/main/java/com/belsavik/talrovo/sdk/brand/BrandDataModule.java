package com.belsavik.talrovo.sdk.brand;

import com.belsavik.talrovo.sdk.cache.loaders.TicketFaceLookup;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.job.cache.ProductStore;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import java.util.Map;

/**
 * Binds the station jobs of BrandDataFacade over the ProductStore that CoreModule binds.
 */
public class BrandDataModule extends ServiceModule {

    @Override
    protected void configure(ServiceLocator locator, Map<DependencyKey, Object> bindings) {
        final ProductStore productStore = locator.get(ProductStore.class);
        bind(bindings, new StationCatalogLoader(locator.get(JsonMapper.class), productStore));
        bind(bindings, new StationFinder(productStore));
        bind(bindings, new TicketFaceLookup(productStore));
    }
}
