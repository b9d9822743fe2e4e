/*
 * Immutable snapshot of one product's id, quantity and maximum quantity, copied from a
 * DeviceSwitchInfo, with value equality over those three fields.
 */
package com.belsavik.talrovo.sdk.model.ticket;

import com.belsavik.talrovo.sdk.model.remote.account.DeviceSwitchInfo;

import java.util.Objects;

public class ProductQuantity {

    private final String productId;
    private final Integer quantity;
    private final Integer maxQuantity;

    /**
     * The product argument must be non-null, since its getters are called directly.
     */
    public ProductQuantity(DeviceSwitchInfo product) {
        productId = product.getProductId();
        // A missing quantity or maximum becomes 0, so neither count field is ever null; e.g.
        // quantity null and maximum 5 give 0 and 5.
        quantity = product.getQuantity() == null ? 0 : product.getQuantity().intValue();
        maxQuantity = product.getMaxQuantity() == null ? 0 : product.getMaxQuantity().intValue();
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProductQuantity that = (ProductQuantity) o;
        return Objects.equals(productId, that.productId) &&
                Objects.equals(quantity, that.quantity) &&
                Objects.equals(maxQuantity, that.maxQuantity);
    }

    @Override
    public int hashCode() {
        return Objects.hash(productId, quantity, maxQuantity);
    }
}
