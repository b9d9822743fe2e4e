/*
 * Combines the OrderOptions derived from a ConfigModel's checkouts with its balance, limits and
 * config id into an OrderSummary. The balance's currency code is reused for the option segments,
 * so all amounts in the summary share one currency.
 */
package com.belsavik.talrovo.sdk.job.topup;

import com.belsavik.talrovo.sdk.data.model.topup.ConfigModel;
import com.belsavik.talrovo.sdk.order.model2.OrderOptions;
import com.belsavik.talrovo.sdk.order.model2.OrderSummary;

public class OrderSummaryMapper {

    private final OrderOptionsMapper mapper;

    public OrderSummaryMapper(OrderOptionsMapper mapper) {
        this.mapper = mapper;
    }

    public OrderSummary map(ConfigModel config) {
        OrderOptions orderOptions = mapper.map(
                config.getCheckouts(),
                config.getBalance().getCurrencyCode()
        );
        return new OrderSummary(
                orderOptions,
                config.getBalance(),
                config.getMinimumAmount(),
                config.getMaximumAmount(),
                config.getConfigId()
        );
    }
}
