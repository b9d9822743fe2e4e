/*
 * Error type for the "stored_value" domain with codes 100 to 103 and a named alias for each; both
 * constructors end in the one that passes domain, code, message and cause to ErrorCause.
 */
package com.belsavik.talrovo.sdk.error.storedvalue;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class StoredValueError extends ErrorCause {

    public static final Integer errorCode100 = 100;
    public static final Integer errorCode101 = 101;
    public static final Integer errorCode102 = 102;
    public static final Integer errorCode103 = 103;

    public static final Integer STORED_VALUE_DISABLED = errorCode100;
    public static final Integer NOT_LOGGED_IN = errorCode101;
    public static final Integer TOP_UP_NOT_AVAILABLE = errorCode102;
    public static final Integer NO_CASH_OPTION = errorCode103;

    /**
     * Delegates with a null cause, so a message-only error has no cause chain.
     */
    public StoredValueError(final Integer code,
                            final String message) {
        this(code,
                message,
                null);
    }

    public StoredValueError(final Integer code,
                            final String message,
                            final ErrorCause cause) {
        super("stored_value",
                code,
                message,
                cause);
    }

}
