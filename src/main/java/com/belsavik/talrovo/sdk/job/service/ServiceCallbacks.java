package com.belsavik.talrovo.sdk.job.service;

import com.belsavik.talrovo.sdk.helper.CallbackSupport;
import com.belsavik.talrovo.sdk.helper.ErrorConverter;

/**
 * Registered by EnvironmentConfigurator and handed to RegistrationLogin.Factory; no caller uses a
 * member yet.
 */
public class ServiceCallbacks {

    private final CallbackSupport.Marker marker;
    private final ErrorConverter errorConverter;

    public ServiceCallbacks(CallbackSupport.Marker marker, ErrorConverter errorConverter) {
        this.marker = marker;
        this.errorConverter = errorConverter;
    }
}
