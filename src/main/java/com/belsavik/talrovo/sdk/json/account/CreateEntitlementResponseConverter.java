package com.belsavik.talrovo.sdk.json.account;

import com.belsavik.talrovo.sdk.data.api.account.CreateEntitlementResponse;
import com.belsavik.talrovo.sdk.network.model.account.TicketDto;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * The enrolment reply: "ticket", the entitlement made.
 */
class CreateEntitlementResponseConverter extends JsonConverter<CreateEntitlementResponse> {

    CreateEntitlementResponseConverter(final JsonMapper mapper) {
        super(mapper, CreateEntitlementResponse.class);
    }

    @Override
    protected CreateEntitlementResponse fromJsonObject(final JSONObject json) {
        return new CreateEntitlementResponse(getObject(json, "ticket", TicketDto.class));
    }

    @Override
    protected JSONObject toJsonObject(final CreateEntitlementResponse value) {
        final JSONObject json = new JSONObject();
        putObject(json, "ticket", value.getTicket());
        return json;
    }
}
