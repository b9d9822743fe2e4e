package com.belsavik.talrovo.sdk.data.api.account;

import com.belsavik.talrovo.sdk.data.api.base.AbstractObject;
import com.belsavik.talrovo.sdk.network.model.account.EntitlementDto;

import java.util.List;

/**
 * The reply of the product restriction list: the restrictions, sent as "entitlements".
 */
public class ProductRestrictionsResponse extends AbstractObject {

    private final List<EntitlementDto> entitlements;

    public ProductRestrictionsResponse(List<EntitlementDto> entitlements) {
        this.entitlements = entitlements;
    }

    public List<EntitlementDto> getEntitlements() {
        return entitlements;
    }
}
