package com.belsavik.talrovo.sdk.json.account;

import com.belsavik.talrovo.sdk.data.api.account.ProductRestrictionsResponse;
import com.belsavik.talrovo.sdk.network.model.account.EntitlementDto;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * The product restriction list reply: "entitlements".
 */
class ProductRestrictionsResponseConverter extends JsonConverter<ProductRestrictionsResponse> {

    ProductRestrictionsResponseConverter(final JsonMapper mapper) {
        super(mapper, ProductRestrictionsResponse.class);
    }

    @Override
    protected ProductRestrictionsResponse fromJsonObject(final JSONObject json) {
        return new ProductRestrictionsResponse(getList(json, "entitlements", EntitlementDto.class));
    }

    @Override
    protected JSONObject toJsonObject(final ProductRestrictionsResponse value) {
        final JSONObject json = new JSONObject();
        putList(json, "entitlements", value.getEntitlements());
        return json;
    }
}
