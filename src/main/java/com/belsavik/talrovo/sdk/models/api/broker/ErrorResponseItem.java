package com.belsavik.talrovo.sdk.models.api.broker;

/**
 * One error a broker reply lists: the service that failed (e.g. "UserServiceError"), its code as
 * text and a message.
 */
public class ErrorResponseItem {

    private final String name;
    private final String code;
    private final String message;

    public ErrorResponseItem(String name, String code, String message) {
        this.name = name;
        this.code = code;
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
