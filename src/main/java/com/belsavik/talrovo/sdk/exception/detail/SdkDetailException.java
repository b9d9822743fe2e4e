/*
 * Unchecked SDK exception built from a message alone, with no constructor for a cause.
 */
package com.belsavik.talrovo.sdk.exception.detail;

import com.belsavik.talrovo.sdk.exception.SdkRuntimeException;

public class SdkDetailException extends SdkRuntimeException {

    public SdkDetailException(final String message) {
        super(message);
    }
}
