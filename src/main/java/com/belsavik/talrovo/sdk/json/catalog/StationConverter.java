package com.belsavik.talrovo.sdk.json.catalog;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.storage.catalog.TicketConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A station under the keys the plugin uses for stations, plus "externalIds": the station's ids in
 * other systems, by id type. TicketConfig holds it under other names: label = name, code =
 * shortName, name = longName, shortName = zoneId, description = subBrand, price = lat, fee = lon,
 * refundable = hidden, transferable = important, attributes = externalIds.
 */
class StationConverter extends JsonConverter<TicketConfig> {

    StationConverter(final JsonMapper mapper) {
        super(mapper, TicketConfig.class);
    }

    @Override
    protected TicketConfig fromJsonObject(final JSONObject json) {
        final Map<String, String> externalIds = new HashMap<>();
        final JSONObject ids = json.optJSONObject("externalIds");
        if (ids != null) {
            for (final Iterator<String> types = ids.keys(); types.hasNext(); ) {
                final String type = types.next();
                externalIds.put(type, ids.optString(type));
            }
        }
        return new TicketConfig.TicketConfigBuilder(getInteger(json, "stationId"))
                .setLabel(getString(json, "name"))
                .setCode(getString(json, "shortName"))
                .setName(getString(json, "longName"))
                .setShortName(getString(json, "zoneId"))
                .setDescription(getString(json, "subBrand"))
                .setPrice(getBigDecimal(json, "lat"))
                .setFee(getBigDecimal(json, "lon"))
                .setRefundable(getBoolean(json, "hidden"))
                .setTransferable(getBoolean(json, "important"))
                .setAttributes(externalIds)
                .build();
    }

    @Override
    protected JSONObject toJsonObject(final TicketConfig station) {
        final JSONObject json = new JSONObject();
        putInteger(json, "stationId", station.getNumber());
        putString(json, "name", station.getLabel());
        putString(json, "shortName", station.getCode());
        putString(json, "longName", station.getName());
        putString(json, "zoneId", station.getShortName());
        putString(json, "subBrand", station.getDescription());
        putBigDecimal(json, "lat", station.getPrice());
        putBigDecimal(json, "lon", station.getFee());
        putBoolean(json, "hidden", station.isRefundable());
        putBoolean(json, "important", station.isTransferable());
        try {
            json.put("externalIds", new JSONObject(station.getAttributes()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
