package com.belsavik.talrovo.sdk.model.remote.account;

/**
 * The outcome of a login (an Outcome name) and, when the account is assigned to another device,
 * what a device change would allow.
 */
public class LoginStatus {

    private final String reason;
    private final DeviceSwitchInfo deviceSwitchInfo;

    public LoginStatus(String reason, DeviceSwitchInfo deviceSwitchInfo) {
        this.reason = reason;
        this.deviceSwitchInfo = deviceSwitchInfo;
    }

    public String getReason() {
        return reason;
    }

    public DeviceSwitchInfo getDeviceSwitchInfo() {
        return deviceSwitchInfo;
    }
}
