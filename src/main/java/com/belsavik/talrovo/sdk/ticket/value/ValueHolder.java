package com.belsavik.talrovo.sdk.ticket.value;

import com.belsavik.talrovo.sdk.data.api.base.AbstractCacheItem;

import java.util.Objects;

/**
 * Cache item wrapping a Token; equality also requires equal inherited AbstractCacheItem
 * state.
 */
public class ValueHolder extends AbstractCacheItem {

    private final Token value;

    public ValueHolder(Token value) {
        // A null value is accepted; equals and hashCode handle it null-safely.
        this.value = value;
    }

    public Token getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ValueHolder that = (ValueHolder) o;
        return Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    public static class ValueHolderFactory {

        /**
         * Each call builds a new Token from the raw string and wraps it.
         */
        public ValueHolder create(String value) {
            return new ValueHolder(new Token(value));
        }
    }
}
