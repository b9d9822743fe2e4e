package com.belsavik.talrovo.sdk.model.device;

import java.util.Date;

/**
 * The device and app as the SDK reports them to the backend and to the host app.
 */
public class DeviceInfo {

    private final String osVersion;
    private final String appId;
    private final String appVersion;
    private final String manufacturer;
    private final String deviceType;
    private final String walletId;
    private final String deviceId;
    private final String deviceModel;
    private final String locale;
    private final String platform;
    private final String sdkVersion;
    private final Date timestamp;
    private final String timeZone;
    private final String userAgent;
    private final String appName;
    private final Integer screenWidth;
    private final Integer screenHeight;

    private DeviceInfo(Builder builder) {
        osVersion = builder.osVersion;
        appId = builder.appId;
        appVersion = builder.appVersion;
        manufacturer = builder.manufacturer;
        deviceType = builder.deviceType;
        walletId = builder.walletId;
        deviceId = builder.deviceId;
        deviceModel = builder.deviceModel;
        locale = builder.locale;
        platform = builder.platform;
        sdkVersion = builder.sdkVersion;
        timestamp = builder.timestamp;
        timeZone = builder.timeZone;
        userAgent = builder.userAgent;
        appName = builder.appName;
        screenWidth = builder.screenWidth;
        screenHeight = builder.screenHeight;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceManufacturer() {
        return manufacturer;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getWalletId() {
        return walletId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getLocale() {
        return locale;
    }

    public String getPlatformName() {
        return platform;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public Date getCreationDate() {
        return timestamp;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * The display's width in pixels.
     */
    public Integer getScreenWidth() {
        return screenWidth;
    }

    public Integer getScreenHeight() {
        return screenHeight;
    }

    public static class Builder {

        private String osVersion;
        private String appId;
        private String appVersion;
        private String manufacturer;
        private String deviceType;
        private String walletId;
        private String deviceId;
        private String deviceModel;
        private String locale;
        private String platform;
        private String sdkVersion;
        private Date timestamp;
        private String timeZone;
        private String userAgent;
        private String appName;
        private Integer screenWidth;
        private Integer screenHeight;

        public Builder osVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder manufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        public Builder deviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder walletId(String walletId) {
            this.walletId = walletId;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder deviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public Builder locale(String locale) {
            this.locale = locale;
            return this;
        }

        public Builder platform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder sdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder timestamp(Date timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder timeZone(String timeZone) {
            this.timeZone = timeZone;
            return this;
        }

        public Builder userAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder screenWidth(Integer screenWidth) {
            this.screenWidth = screenWidth;
            return this;
        }

        public Builder screenHeight(Integer screenHeight) {
            this.screenHeight = screenHeight;
            return this;
        }

        public DeviceInfo build() {
            return new DeviceInfo(this);
        }
    }
}
