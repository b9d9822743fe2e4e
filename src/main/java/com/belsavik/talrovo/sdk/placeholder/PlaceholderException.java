/*
 * A bare error cause whose protected constructor passes null for the type, code and message, so
 * only subclasses and classes in its package can create one.
 */
package com.belsavik.talrovo.sdk.placeholder;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class PlaceholderException extends ErrorCause {

    protected PlaceholderException() {
        // The casts pick ErrorCause's three-argument constructor for the untyped nulls.
        super((String) null, (Integer) null, (String) null);
    }

    public static final Integer CODE_100 = 100;
}
