package com.belsavik.talrovo.sdk.data.api.account;

import com.belsavik.talrovo.sdk.data.api.base.AbstractObject;
import com.belsavik.talrovo.sdk.models.api.broker.ExpiringToken;

/**
 * The reply of an account creation: the new account's session, and the account (serial = account
 * id, label = email address, name = username).
 */
public class AccountCreateResponse extends AbstractObject {

    private final ExpiringToken session;
    private final String serial;
    private final String label;
    private final String name;

    public AccountCreateResponse(ExpiringToken session, String serial, String label, String name) {
        this.session = session;
        this.serial = serial;
        this.label = label;
        this.name = name;
    }

    public ExpiringToken getSession() {
        return session;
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
}
