package com.belsavik.talrovo.sdk.device2;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.platform.device.DeviceDetails;
import com.belsavik.talrovo.sdk.storage2.Result;

/**
 * DeviceDetails from Android: the device id is ANDROID_ID, the app values come from the package.
 * The device type and the platform name are the brand's, from the configuration's
 * deviceInfoSetting and deviceInfoOption.
 */
public class AndroidDeviceInfo implements DeviceDetails {

    private final Application application;
    private final AndroidIdProvider androidIdProvider;
    private final String deviceType;
    private final String platform;

    public AndroidDeviceInfo(Application application, AndroidIdProvider androidIdProvider,
                             String deviceType, String platform) {
        this.application = application;
        this.androidIdProvider = androidIdProvider;
        this.deviceType = deviceType;
        this.platform = platform;
    }

    @Override
    public Result<String> getDeviceId() {
        final String androidId = androidIdProvider.getAndroidId();
        if (androidId == null) {
            return new Result<>(null, new ErrorCause("device", ErrorCause.UNEXPECTED_ERROR,
                    "The device has no ANDROID_ID"));
        }
        return new Result<>(androidId, null);
    }

    @Override
    public String getPlatform() {
        return platform;
    }

    @Override
    public String getAppVersion() {
        final PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getAppId() {
        return application.getPackageName();
    }

    @Override
    public String getDeviceType() {
        return deviceType;
    }

    @Override
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @Override
    public String getAppName() {
        return application.getApplicationInfo().loadLabel(application.getPackageManager()).toString();
    }

    @Override
    public String getAppBuild() {
        final PackageInfo info = packageInfo();
        return info == null ? null : String.valueOf(info.versionCode);
    }

    @Override
    public int getScreenWidth() {
        return application.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getScreenHeight() {
        return application.getResources().getDisplayMetrics().heightPixels;
    }

    private PackageInfo packageInfo() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
