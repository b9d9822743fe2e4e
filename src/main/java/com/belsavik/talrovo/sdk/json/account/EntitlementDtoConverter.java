package com.belsavik.talrovo.sdk.json.account;

import com.belsavik.talrovo.sdk.network.model.account.EntitlementDto;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * A product restriction: "id", "name", "description", "type", "validFrom" and "validTo".
 */
class EntitlementDtoConverter extends JsonConverter<EntitlementDto> {

    EntitlementDtoConverter(final JsonMapper mapper) {
        super(mapper, EntitlementDto.class);
    }

    @Override
    protected EntitlementDto fromJsonObject(final JSONObject json) {
        return new EntitlementDto(getString(json, "id"), getString(json, "name"), getString(json, "description"),
                getString(json, "type"), getDate(json, "validFrom"), getDate(json, "validTo"));
    }

    @Override
    protected JSONObject toJsonObject(final EntitlementDto value) {
        final JSONObject json = new JSONObject();
        putString(json, "id", value.getId());
        putString(json, "name", value.getName());
        putString(json, "description", value.getDescription());
        putString(json, "type", value.getType());
        putDate(json, "validFrom", value.getValidFrom());
        putDate(json, "validTo", value.getValidTo());
        return json;
    }
}
