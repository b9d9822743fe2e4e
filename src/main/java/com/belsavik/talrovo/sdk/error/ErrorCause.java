package com.belsavik.talrovo.sdk.error;

import java.util.Objects;

/**
 * An error reported by the SDK: a domain, a code within that domain, a description and the
 * underlying error, if any. It is a value, not a Throwable; ServiceErrorDetail is its throwable
 * counterpart.
 */
public class ErrorCause {

    /**
     * Codes shared by every domain. Domain-specific codes live in the subclasses.
     */
    public static final Integer DEFAULT_CODE = 0;

    public static final Integer UNEXPECTED_ERROR = 1;

    public static final Integer NETWORK_ERROR = 2;

    public static final Integer MESSAGE = 3;

    private final String domain;
    private final Integer code;
    private final String message;
    private final ErrorCause cause;

    public ErrorCause(String domain, Integer code, String message, ErrorCause cause) {
        this.domain = domain;
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    public ErrorCause(String domain, Integer code, String message) {
        this(domain, code, message, (ErrorCause) null);
    }

    public ErrorCause(String domain, Integer code, ErrorCause cause) {
        this(domain, code, null, cause);
    }

    public String getDomain() {
        return domain;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ErrorCause getCause() {
        return cause;
    }

    /**
     * This error and every underlying one, outermost first.
     */
    public String getFullDescription() {
        final String description = domain + " " + code + ": " + message;
        return cause == null ? description : description + "; caused by " + cause.getFullDescription();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ErrorCause that = (ErrorCause) o;
        return Objects.equals(domain, that.domain)
                && Objects.equals(code, that.code)
                && Objects.equals(message, that.message)
                && Objects.equals(cause, that.cause);
    }

    @Override
    public int hashCode() {
        return Objects.hash(domain, code, message, cause);
    }

    @Override
    public String toString() {
        return getFullDescription();
    }
}
