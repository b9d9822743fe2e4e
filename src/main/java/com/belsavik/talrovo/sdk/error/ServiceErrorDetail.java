package com.belsavik.talrovo.sdk.error;

/**
 * The throwable form of an ErrorCause (see helper.ErrorConverter).
 */
public class ServiceErrorDetail extends Exception {

    private final String domain;
    private final Integer code;

    public ServiceErrorDetail(String domain, Integer code, String message, ServiceErrorDetail cause) {
        super(message, cause);
        this.domain = domain;
        this.code = code;
    }

    public String getDomain() {
        return domain;
    }

    public Integer getCode() {
        return code;
    }
}
