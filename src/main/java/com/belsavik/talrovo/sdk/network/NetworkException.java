/*
 * The caller chooses the type string as well as the code and message, and no inner cause is
 * chained.
 */
package com.belsavik.talrovo.sdk.network;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class NetworkException extends ErrorCause {

    public NetworkException(String type, Integer code, String message) {
        super(type, code, message);
    }
}
