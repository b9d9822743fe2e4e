/*
 * An error cause with the fixed type "json" that always uses ErrorCause's DEFAULT_CODE, so callers
 * supply only a message.
 */
package com.belsavik.talrovo.sdk.json3;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class JsonException extends ErrorCause {

    public JsonException(String message) {
        super("json", DEFAULT_CODE, message);
    }
}
