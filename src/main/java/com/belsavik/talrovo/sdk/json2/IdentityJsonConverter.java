/*
 * Converts an Identity to and from a JSONObject with the upper-case keys GENDER and PROOF_ID,
 * through the inherited dispatch methods.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.Identity;

import org.json.JSONObject;

public class IdentityJsonConverter extends JsonConverter {

    /**
     * Package access only, so the converter is built from within this package.
     */
    IdentityJsonConverter(final JsonMapper jsonMapper) {
        super(jsonMapper, Identity.class);
    }

    /**
     * Key case matters, because JSONObject keys are case-sensitive; the constructor receives the
     * GENDER value first and the PROOF_ID value second.
     */
    protected Identity fromJson(final JSONObject jo) {
        return new Identity(
                getString(jo, "GENDER"),
                getString(jo, "PROOF_ID"));
    }

    protected JSONObject toJson(final Identity source) {
        final JSONObject jo = new JSONObject();
        putString(jo, "GENDER", source.getGender());
        putString(jo, "PROOF_ID", source.getProofId());
        return jo;
    }

    @Override
    protected Object fromJsonObject(final JSONObject jo) {
        return fromJson(jo);
    }

    @Override
    protected JSONObject toJsonObject(final Object source) {
        return toJson((Identity) source);
    }

}
