package com.belsavik.talrovo.sdk.events;

import com.belsavik.talrovo.sdk.authentication.DeviceAuthenticationException;

/**
 * Published when the backend reports this device as blocked.
 */
public class ConfigEvent {

    private final DeviceAuthenticationException error;

    public ConfigEvent(DeviceAuthenticationException error) {
        this.error = error;
    }

    public DeviceAuthenticationException getError() {
        return error;
    }
}
