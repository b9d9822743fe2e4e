package com.belsavik.talrovo.sdk.json.base;

import com.belsavik.talrovo.sdk.data.api.base.AbstractObject;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * Base of the converters of broker replies.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AbstractObjectConverter extends JsonConverter {

    protected AbstractObjectConverter(final JsonMapper mapper, final Class<? extends AbstractObject> type) {
        super(mapper, (Class) type);
    }

    protected abstract AbstractObject objectFromJson(JSONObject json);

    protected abstract JSONObject toJson(AbstractObject object);

    @Override
    protected Object fromJsonObject(final JSONObject json) {
        return objectFromJson(json);
    }

    @Override
    protected JSONObject toJsonObject(final Object object) {
        return toJson((AbstractObject) object);
    }
}
