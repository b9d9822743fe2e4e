package com.belsavik.talrovo.sdk.data.model.topup;

import com.belsavik.talrovo.sdk.booking.model.Checkout;
import com.belsavik.talrovo.sdk.helper.ListUtils;
import com.belsavik.talrovo.sdk.model.common.Location;

import java.util.List;

/**
 * One add-funds offer, kept under its id until a top-up (or a cash barcode) is asked for with
 * it: the ways to pay, the balance, the smallest and largest top-up, and the product code.
 */
public class ConfigModel {

    private final List<Checkout> checkouts;
    private final Location balance;
    private final Location minimumAmount;
    private final Location maximumAmount;
    private final String configId;
    private final String productCode;

    public ConfigModel(List<Checkout> checkouts, Location balance, Location minimumAmount, Location maximumAmount,
                       String configId, String productCode) {
        this.checkouts = ListUtils.copyOf(checkouts);
        this.balance = balance;
        this.minimumAmount = minimumAmount;
        this.maximumAmount = maximumAmount;
        this.configId = configId;
        this.productCode = productCode;
    }

    public List<Checkout> getCheckouts() {
        return checkouts;
    }

    public Location getBalance() {
        return balance;
    }

    public Location getMinimumAmount() {
        return minimumAmount;
    }

    public Location getMaximumAmount() {
        return maximumAmount;
    }

    public String getConfigId() {
        return configId;
    }

    public String getProductCode() {
        return productCode;
    }
}
