/*
 * Wires the order finalisation services: a single GooglePayRequestBuilder and a single
 * FinalisedOrderFactory, built from the merchant id and brand name, are shared by both services.
 * FinaliseOrderUseCase and FinalisedOrderFinder must already be resolvable from the ServiceLocator
 * when configure runs, because they are fetched here rather than built. The request builder and
 * both services are then bound into the map.
 */
package com.belsavik.talrovo.sdk.googlepay;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.payment.requests.FinalisedOrderFinder;

import java.util.Map;

public final class OrderServiceModule extends ServiceModule {

    private final String merchantId;
    private final String brandName;

    public OrderServiceModule(String merchantId, String brandName) {
        this.merchantId = merchantId;
        this.brandName = brandName;
    }

    @Override
    protected void configure(ServiceLocator serviceLocator, Map<DependencyKey, Object> map) {

        GooglePayRequestBuilder requestBuilder = new GooglePayRequestBuilder();
        String merchantId = this.merchantId;
        String brandName = this.brandName;

        GooglePayOptionsMapper optionsMapper = new GooglePayOptionsMapper(merchantId, brandName, requestBuilder);
        FinalisedOrderFactory finalisedOrderFactory = new FinalisedOrderFactory(optionsMapper);
        // get returns Object, so each cast depends on the locator holding an instance of the
        // matching type.
        Object dependency = serviceLocator.get(FinaliseOrderUseCase.class);

        FinaliseOrderService finaliseOrderService = new FinaliseOrderService((FinaliseOrderUseCase) dependency, finalisedOrderFactory);
        dependency = serviceLocator.get(FinalisedOrderFinder.class);

        GetFinalisedOrderService getFinalisedOrderService = new GetFinalisedOrderService((FinalisedOrderFinder) dependency, finalisedOrderFactory);
        bind(map, requestBuilder);
        bind(map, finaliseOrderService);
        bind(map, getFinalisedOrderService);
    }

}
