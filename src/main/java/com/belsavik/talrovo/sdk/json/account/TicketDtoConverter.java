package com.belsavik.talrovo.sdk.json.account;

import com.belsavik.talrovo.sdk.network.model.account.TicketDto;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * An entitlement of the account: "id", "name", "description", "type", "category", "validFrom",
 * "validTo" and "accountStatus".
 */
class TicketDtoConverter extends JsonConverter<TicketDto> {

    TicketDtoConverter(final JsonMapper mapper) {
        super(mapper, TicketDto.class);
    }

    @Override
    protected TicketDto fromJsonObject(final JSONObject json) {
        return new TicketDto(getString(json, "id"), getString(json, "name"), getString(json, "description"),
                getString(json, "type"), getString(json, "category"), getDate(json, "validFrom"),
                getDate(json, "validTo"), getString(json, "accountStatus"));
    }

    @Override
    protected JSONObject toJsonObject(final TicketDto value) {
        final JSONObject json = new JSONObject();
        putString(json, "id", value.getId());
        putString(json, "name", value.getName());
        putString(json, "description", value.getDescription());
        putString(json, "type", value.getType());
        putString(json, "category", value.getCategory());
        putDate(json, "validFrom", value.getValidFrom());
        putDate(json, "validTo", value.getValidTo());
        putString(json, "accountStatus", value.getAccountStatus());
        return json;
    }
}
