package com.belsavik.talrovo.sdk.platform.device;

import com.belsavik.talrovo.sdk.storage2.Result;

/**
 * What the SDK reports about the device and the app it runs in.
 */
public interface DeviceDetails {

    Result<String> getDeviceId();

    String getPlatform();

    String getAppVersion();

    String getDeviceModel();

    String getOsVersion();

    String getAppId();

    String getDeviceType();

    String getManufacturer();

    String getAppName();

    String getAppBuild();

    /**
     * The display's size in pixels.
     */
    int getScreenWidth();

    int getScreenHeight();
}
