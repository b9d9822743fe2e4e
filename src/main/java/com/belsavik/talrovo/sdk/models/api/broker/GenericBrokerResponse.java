package com.belsavik.talrovo.sdk.models.api.broker;

import java.util.List;

/**
 * Any broker reply read for its broker fields only.
 */
public class GenericBrokerResponse implements BrokerResponse {

    private final List<ErrorResponseItem> errors;
    private final ExpiringToken expiringToken;

    public GenericBrokerResponse(List<ErrorResponseItem> errors, ExpiringToken expiringToken) {
        this.errors = errors;
        this.expiringToken = expiringToken;
    }

    @Override
    public List<ErrorResponseItem> getErrors() {
        return errors;
    }

    @Override
    public ExpiringToken getExpiringToken() {
        return expiringToken;
    }
}
