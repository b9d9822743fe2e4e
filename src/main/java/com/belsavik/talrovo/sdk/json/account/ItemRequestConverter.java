package com.belsavik.talrovo.sdk.json.account;

import com.belsavik.talrovo.sdk.data.api.base.ItemRequest;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * A request body with no fields: "{}".
 */
class ItemRequestConverter extends JsonConverter<ItemRequest> {

    ItemRequestConverter(final JsonMapper mapper) {
        super(mapper, ItemRequest.class);
    }

    @Override
    protected ItemRequest fromJsonObject(final JSONObject json) {
        return new ItemRequest();
    }

    @Override
    protected JSONObject toJsonObject(final ItemRequest value) {
        return new JSONObject();
    }
}
