package com.belsavik.talrovo.sdk.model.remote.account;

/**
 * The device change information of a login refused because the account is assigned to another
 * device: that device's name (productId), the changes left (quantity) and the days until the next
 * change is allowed (maxQuantity).
 */
public class DeviceSwitchInfo {

    private final String productId;
    private final Integer quantity;
    private final Integer maxQuantity;

    public DeviceSwitchInfo(String productId, Integer quantity, Integer maxQuantity) {
        this.productId = productId;
        this.quantity = quantity;
        this.maxQuantity = maxQuantity;
    }

    public String getProductId() {
        return productId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Integer getMaxQuantity() {
        return maxQuantity;
    }
}
