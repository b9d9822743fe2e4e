package com.belsavik.talrovo.sdk.googlepay;

import com.belsavik.talrovo.sdk.job.purchase.order.GetFinalisedOrderByIdUseCase;

/**
 * Holds the lookup use case and the same factory instance that OrderServiceModule also gives to
 * FinaliseOrderService.
 */
public final class GetFinalisedOrderService {
    private final GetFinalisedOrderByIdUseCase getFinalisedOrderByIdUseCase;
    private final FinalisedOrderFactory finalisedOrderFactory;

    public GetFinalisedOrderService(GetFinalisedOrderByIdUseCase getFinalisedOrderByIdUseCase,
                                    FinalisedOrderFactory finalisedOrderFactory) {

        this.getFinalisedOrderByIdUseCase = getFinalisedOrderByIdUseCase;
        this.finalisedOrderFactory = finalisedOrderFactory;
    }
}
