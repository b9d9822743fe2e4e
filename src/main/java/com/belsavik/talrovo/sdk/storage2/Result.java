/*
 * Carries a value together with an ErrorCause, either of which may be null; the constructor
 * accepts both being set, and hasError looks only at the error.
 */
package com.belsavik.talrovo.sdk.storage2;

import com.belsavik.talrovo.sdk.error.ErrorCause;

/**
 * Result holds a value or an error.
 *
 * @param <S> - typed value of the result.
 */
public class Result<S> {

    private S value;
    private ErrorCause error;

    public Result(S s, ErrorCause errorCause) {
        value = s;
        error = errorCause;
    }

    public S getValue() {
        return value;
    }

    public ErrorCause getError() {
        return error;
    }

    public boolean hasError() {
        return error != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Result result = (Result) o;

        // Both fields are compared null-aware, so two Results with null value and null error are
        // equal; the getClass check means a subclass instance never equals a plain Result.
        if (value != null ? !value.equals(result.value) : result.value != null) return false;
        return error != null ? error.equals(result.error) : result.error == null;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, and nulls count as 0: a value hash of 5 and an error hash of 2
        // give 31 * 5 + 2 = 157.
        int result = value != null ? value.hashCode() : 0;
        result = 31 * result + (error != null ? error.hashCode() : 0);
        return result;
    }
}
