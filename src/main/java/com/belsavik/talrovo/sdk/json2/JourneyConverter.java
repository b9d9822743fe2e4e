/*
 * Serialises FareRules as a JSON object with two integers and an integer list. The JSON names and
 * the model's setters differ: "originId" fills the minimum quantity, "destinationId" the maximum
 * quantity, and "availableViaStationIds" the zones.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.model.FareRules;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

public class JourneyConverter extends JsonConverter {

    public JourneyConverter(JsonMapper jsonMapper) {
        super(jsonMapper, FareRules.class);
    }

    @Override
    protected Object fromJsonObject(final JSONObject json) {
        return this.fromJson(json);
    }

    @Override
    protected JSONObject toJsonObject(final Object object) {
        return this.toJson((FareRules) object);
    }

    /**
     * getList is given Integer.class so each element of the "availableViaStationIds" array is read
     * as an Integer.
     */
    protected FareRules fromJson(final JSONObject json) {
        final FareRules fareRules = new FareRules();
        fareRules.setMinQuantity(this.getInteger(json, "originId"));
        fareRules.setMaxQuantity(this.getInteger(json, "destinationId"));
        fareRules.setZones(this.getList(json, "availableViaStationIds", Integer.class));
        return fareRules;
    }

    /**
     * Mirrors fromJson key for key, so the same three FareRules fields come back after a round
     * trip.
     */
    protected JSONObject toJson(final FareRules fareRules) {
        final JSONObject json = new JSONObject();
        this.putInteger(json, "originId", fareRules.getMinQuantity());
        this.putInteger(json, "destinationId", fareRules.getMaxQuantity());
        this.putList(json, "availableViaStationIds", fareRules.getZones());
        return json;
    }

}
