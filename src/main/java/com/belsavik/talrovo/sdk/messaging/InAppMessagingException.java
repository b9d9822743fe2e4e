package com.belsavik.talrovo.sdk.messaging;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class InAppMessagingException extends ErrorCause {

    public static final Integer CODE_100 = 100;
    public static final Integer CODE_101 = 101;
    public static final Integer CODE_102 = 102;

    /**
     * The wallet id or the login state couldn't be read; the messages weren't found (404); any
     * other failure of the request.
     */
    public static final Integer CODE_ERROR = CODE_100;
    public static final Integer CODE_NOT_FOUND = CODE_101;
    public static final Integer CODE_GENERIC = CODE_102;

    /**
     * The domain "in_app_messaging" uses underscores, unlike the dotted domains elsewhere.
     */
    public InAppMessagingException(Integer code, String message, ErrorCause cause) {
        super("in_app_messaging", code, message, cause);
    }
}
