/*
 * An error cause with the fixed type "config.data" and codes 100 to 103. Its single constructor
 * requires a code, a message and an inner cause and hands all three to ErrorCause.
 */
package com.belsavik.talrovo.sdk.config;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class ConfigDataException extends ErrorCause {

    public static final Integer CODE_100 = 100;

    public static final Integer CODE_101 = 101;

    public static final Integer CODE_102 = 102;

    public static final Integer CODE_103 = 103;

    public ConfigDataException(Integer code, String message, ErrorCause cause) {
        super("config.data", code, message, cause);
    }
}
