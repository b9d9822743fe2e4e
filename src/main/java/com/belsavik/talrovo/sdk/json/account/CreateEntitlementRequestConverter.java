package com.belsavik.talrovo.sdk.json.account;

import com.belsavik.talrovo.sdk.data.api.account.CreateEntitlementRequest;
import com.belsavik.talrovo.sdk.data.api.account.EnrolmentRequestBuilder;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * The enrolment body: "name" and "proofId".
 */
class CreateEntitlementRequestConverter extends JsonConverter<CreateEntitlementRequest> {

    CreateEntitlementRequestConverter(final JsonMapper mapper) {
        super(mapper, CreateEntitlementRequest.class);
    }

    @Override
    protected CreateEntitlementRequest fromJsonObject(final JSONObject json) {
        final EnrolmentRequestBuilder builder = new EnrolmentRequestBuilder();
        builder.setName(getString(json, "name"));
        builder.setProofId(getString(json, "proofId"));
        return new CreateEntitlementRequest(builder);
    }

    @Override
    protected JSONObject toJsonObject(final CreateEntitlementRequest value) {
        final JSONObject json = new JSONObject();
        putString(json, "name", value.getName());
        putString(json, "proofId", value.getProofId());
        return json;
    }
}
