package com.belsavik.talrovo.sdk.events;

import com.belsavik.talrovo.sdk.model.ticket.DeviceInfo;

/**
 * Published when the session has expired, with the account it belonged to.
 */
public class ProfileEvent {

    private final DeviceInfo profile;

    public ProfileEvent(DeviceInfo profile) {
        this.profile = profile;
    }

    public DeviceInfo getProfile() {
        return profile;
    }
}
