package com.talrovo.core.account;

/**
 * The legacy SDK's device credentials.
 */
public class DeviceAccount {
    private final String appId;
    private final String password;

    public DeviceAccount(String appId, String password) {
        this.appId = appId;
        this.password = password;
    }

    public String getAppId() {
        return appId;
    }

    public String getPassword() {
        return password;
    }
}
