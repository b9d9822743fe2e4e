/*
 * Converts a broker ErrorResponseItem into a NetworkException and fills gaps with fixed defaults:
 * a null or empty name becomes "unknown" and a null message becomes an empty string.
 */
package com.belsavik.talrovo.sdk.j.l.auth;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.network.NetworkException;
import com.belsavik.talrovo.sdk.models.api.broker.ErrorResponseItem;

public class ErrorMapper {

    public ErrorCause convert(ErrorResponseItem error) {
        String type = error.getName();
        String responseCode = error.getCode();
        String userMessage = error.getMessage();
        if (type == null || type.isEmpty()) {
            type = "unknown";
        }
        int code;
        try {
            // Integer.valueOf throws NumberFormatException for null as well as for text such as
            // "E12", so both map to -1.
            code = Integer.valueOf(responseCode);
        } catch (NumberFormatException e) {
            // If the code can't be parsed use "-1"
            code = -1;
        }
        if (userMessage == null) {
            userMessage = "";
        }
        return new NetworkException(type, code, userMessage);
    }

}
