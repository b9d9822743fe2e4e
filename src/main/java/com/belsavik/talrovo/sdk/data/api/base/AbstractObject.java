package com.belsavik.talrovo.sdk.data.api.base;

/**
 * Base of the replies read from the broker. Two replies are equal only if they are of the same
 * class; subclasses compare their own fields on top of that.
 */
public abstract class AbstractObject {

    @Override
    public boolean equals(Object o) {
        return this == o || (o != null && getClass() == o.getClass());
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
