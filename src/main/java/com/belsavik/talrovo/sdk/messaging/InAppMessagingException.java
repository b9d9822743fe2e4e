package com.belsavik.talrovo.sdk.messaging;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class InAppMessagingException extends ErrorCause {

    public static final Integer CODE_100 = 100;

    /**
     * The domain "in_app_messaging" uses underscores, unlike the dotted domains elsewhere.
     */
    public InAppMessagingException(Integer code, String message, ErrorCause cause) {
        super("in_app_messaging", code, message, cause);
    }
}
