/*
 * Maps a PaymentDetails object to and from a JSONObject with seven named keys. The base
 * JsonConverter calls fromJsonObject and toJsonObject, which hand off to the typed fromJson and
 * toJson here. Nested values and primitives go through the inherited get and put helpers, backed
 * by the JsonMapper given to the constructor.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.PaymentDetails;
import com.belsavik.talrovo.sdk.model.common.Amount;

import org.json.JSONObject;

public class ActivationJsonConverter extends JsonConverter {

    public ActivationJsonConverter(final JsonMapper jsonMapper) {
        super(jsonMapper, PaymentDetails.class);
    }

    /**
     * Four values feed the constructor and three more are applied by setter afterwards; the nested
     * activationDisclaimer is read through getObject with Amount.class and cast to Amount.
     * Boolean.TRUE.equals turns any implicitActivation result other than TRUE, including null,
     * into false.
     */
    protected PaymentDetails fromJson(final JSONObject jo) {
        final PaymentDetails activation = new PaymentDetails(
                (Amount) getObject(jo, "activationDisclaimer", Amount.class),
                getInteger(jo, "activationDurationMinutes"),
                getInteger(jo, "activations"),
                Boolean.TRUE.equals(getBoolean(jo, "implicitActivation")));
        activation.setActivationStartTimestamp(getLong(jo, "activationStartTimestamp"));
        activation.setFirstActivationTimestamp(getLong(jo, "firstActivationTimestamp"));
        activation.setMaxActivations(getInteger(jo, "maxActivations"));
        return activation;
    }

    /**
     * Writes the same seven keys the reader consumes, so a round trip carries every field; keys
     * are looked up by name, so the put order need not follow the read order.
     */
    protected JSONObject toJson(final PaymentDetails source) {
        final JSONObject jo = new JSONObject();
        putObject(jo, "activationDisclaimer", source.getActivationDisclaimer());
        putInteger(jo, "activationDurationMinutes", source.getActivationDurationMinutes());
        putLong(jo, "activationStartTimestamp", source.getActivationStartTimestamp());
        putInteger(jo, "activations", source.getActivations());
        putLong(jo, "firstActivationTimestamp", source.getFirstActivationTimestamp());
        putInteger(jo, "maxActivations", source.getMaxActivations());
        putBoolean(jo, "implicitActivation", source.isImplicitActivation());
        return jo;
    }

    @Override
    protected Object fromJsonObject(final JSONObject jo) {
        return fromJson(jo);
    }

    @Override
    protected JSONObject toJsonObject(final Object source) {
        // A source that is not a PaymentDetails throws ClassCastException here.
        return toJson((PaymentDetails) source);
    }

}
