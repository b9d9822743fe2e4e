package com.belsavik.talrovo.sdk.data.api.base;

/**
 * Base of the request bodies sent to the broker. Two bodies are equal only if they are of the same
 * class; subclasses compare their own fields on top of that.
 */
public abstract class AbstractCacheItem {

    @Override
    public boolean equals(Object o) {
        return this == o || (o != null && getClass() == o.getClass());
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
