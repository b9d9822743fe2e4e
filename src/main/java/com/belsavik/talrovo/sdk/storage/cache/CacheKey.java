package com.belsavik.talrovo.sdk.storage.cache;

import com.belsavik.talrovo.sdk.internal.storage.common.AbstractObject;

/**
 * Wraps a string key, compared by value.
 */
public class CacheKey extends AbstractObject {

    private final String key;

    public CacheKey(final String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Base-class state must match too, mirroring hashCode, which starts from super.hashCode.
        if (!super.equals(o)) {
            return false;
        }

        final CacheKey cacheKey = (CacheKey) o;

        // A null key is allowed. It equals only another null key and adds 0 to the hash.
        return key != null ? key.equals(cacheKey.key) : cacheKey.key == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (key != null ? key.hashCode() : 0);
        return result;
    }
}
