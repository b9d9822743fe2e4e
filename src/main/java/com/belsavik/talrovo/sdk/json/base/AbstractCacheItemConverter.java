package com.belsavik.talrovo.sdk.json.base;

import com.belsavik.talrovo.sdk.data.api.base.AbstractCacheItem;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * Base of the converters of broker request bodies.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AbstractCacheItemConverter extends JsonConverter {

    protected AbstractCacheItemConverter(final JsonMapper mapper, final Class<? extends AbstractCacheItem> type) {
        super(mapper, (Class) type);
    }

    protected abstract AbstractCacheItem cacheItemFromJson(JSONObject json);

    protected abstract JSONObject toJson(AbstractCacheItem item);

    @Override
    protected Object fromJsonObject(final JSONObject json) {
        return cacheItemFromJson(json);
    }

    @Override
    protected JSONObject toJsonObject(final Object item) {
        return toJson((AbstractCacheItem) item);
    }
}
