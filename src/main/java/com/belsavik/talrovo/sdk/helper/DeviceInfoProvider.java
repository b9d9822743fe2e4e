package com.belsavik.talrovo.sdk.helper;

/**
 * Registered by EnvironmentConfigurator; no caller uses a member yet.
 */
public class DeviceInfoProvider {
}
