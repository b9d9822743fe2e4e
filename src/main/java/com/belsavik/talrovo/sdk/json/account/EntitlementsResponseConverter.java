package com.belsavik.talrovo.sdk.json.account;

import com.belsavik.talrovo.sdk.data.api.account.EntitlementsResponse;
import com.belsavik.talrovo.sdk.network.model.account.TicketDto;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * The entitlement list reply: "tickets".
 */
class EntitlementsResponseConverter extends JsonConverter<EntitlementsResponse> {

    EntitlementsResponseConverter(final JsonMapper mapper) {
        super(mapper, EntitlementsResponse.class);
    }

    @Override
    protected EntitlementsResponse fromJsonObject(final JSONObject json) {
        return new EntitlementsResponse(getList(json, "tickets", TicketDto.class));
    }

    @Override
    protected JSONObject toJsonObject(final EntitlementsResponse value) {
        final JSONObject json = new JSONObject();
        putList(json, "tickets", value.getTickets());
        return json;
    }
}
