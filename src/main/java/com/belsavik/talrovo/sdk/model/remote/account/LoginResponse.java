package com.belsavik.talrovo.sdk.model.remote.account;

import com.belsavik.talrovo.sdk.data.api.base.AbstractObject;
import com.belsavik.talrovo.sdk.models.api.broker.ExpiringToken;

/**
 * The reply of an account login: the account (serial = account id, label = email address, name =
 * username), the login's status and, on success, the account's session.
 */
public class LoginResponse extends AbstractObject {

    private final String serial;
    private final String label;
    private final String name;
    private final LoginStatus status;
    private final ExpiringToken authentication;

    public LoginResponse(String serial, String label, String name, LoginStatus status,
                         ExpiringToken authentication) {
        this.serial = serial;
        this.label = label;
        this.name = name;
        this.status = status;
        this.authentication = authentication;
    }

    public String getSerial() {
        return serial;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public LoginStatus getStatus() {
        return status;
    }

    public ExpiringToken getAuthentication() {
        return authentication;
    }
}
