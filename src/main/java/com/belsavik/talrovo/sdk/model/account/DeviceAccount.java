package com.belsavik.talrovo.sdk.model.account;

/**
 * The device's credentials: the app id the backend gave the install, and its password.
 */
public class DeviceAccount {

    private final String id;
    private final String key;

    public DeviceAccount(String id, String key) {
        this.id = id;
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }
}
