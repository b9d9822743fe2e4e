/*
 * Converts a Seed to and from a JSONObject holding an integer under starts and a list under seed.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.Seed;

import org.json.JSONObject;

public class SeedJsonConverter extends JsonConverter {

    public SeedJsonConverter(final JsonMapper jsonMapper) {
        super(jsonMapper, Seed.class);
    }

    /**
     * getList is given Integer.class for the elements of seed, while starts is read separately as
     * a single integer.
     */
    protected Seed fromJson(final JSONObject jo) {
        final Seed seed = new Seed();
        seed.setStarts(getInteger(jo, "starts"));
        seed.setSeed(getList(jo, "seed", Integer.class));
        return seed;
    }

    /**
     * putList writes getSeed under seed, the same key fromJson reads the list from.
     */
    protected JSONObject toJson(final Seed source) {
        final JSONObject jo = new JSONObject();
        putInteger(jo, "starts", source.getStarts());
        putList(jo, "seed", source.getSeed());
        return jo;
    }

    @Override
    protected Object fromJsonObject(final JSONObject jo) {
        return fromJson(jo);
    }

    @Override
    protected JSONObject toJsonObject(final Object source) {
        return toJson((Seed) source);
    }

}
