/*
 * Builds a DeviceInfo snapshot in a fixed order: it first asks the loader for a wallet id and then
 * reads the device id from DeviceDetails. Only when both succeed does it combine them with
 * platform, app, screen, locale, time-zone and timestamp values. Each failure returns a JobResult
 * holding only the error, so no partial DeviceInfo leaves the job. The same hard-coded SDK version
 * string feeds both the sdkVersion field and the user agent, so the two literals have to change
 * together.
 */
package com.belsavik.talrovo.sdk.device.info;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.info.SdkInfoException;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.device.load.AppIdLoader;
import com.belsavik.talrovo.sdk.model.device.DeviceInfo;
import com.belsavik.talrovo.sdk.platform.device.DeviceDetails;
import com.belsavik.talrovo.sdk.storage2.Result;
import com.belsavik.talrovo.sdk.helper.CalendarProvider;
import com.belsavik.talrovo.sdk.helper.DateProvider;
import com.belsavik.talrovo.sdk.helper.LocaleProvider;
import com.belsavik.talrovo.sdk.helper.StringUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Generates a {@link DeviceInfo}.
 */
public class DeviceInfoJob implements ExecutableJob<DeviceInfo> {

    private final CalendarProvider clock;
    /**
     * Supplies the wallet id, which is checked before anything else is read.
     */
    private final AppIdLoader session;
    private final LocaleProvider localeProvider;
    private final DeviceDetails deviceInfo;
    private final DateProvider appInfo;

    public DeviceInfoJob(CalendarProvider clock,
                         AppIdLoader session,
                         LocaleProvider localeProvider,
                         DeviceDetails deviceInfo,
                         DateProvider appInfo) {
        this.clock = clock;
        this.session = session;
        this.localeProvider = localeProvider;
        this.deviceInfo = deviceInfo;
        this.appInfo = appInfo;
    }

    @Override
    public JobResult<DeviceInfo> execute() {
        // The wallet id is fetched first, so a failure here returns before a calendar is created
        // or the device id is read.
        JobResult<String> walletResult = session.getWalletId();
        if (walletResult.hasFailure()) {
            // Wraps the loader failure as an SdkInfoException with UNEXPECTED_ERROR and keeps the
            // original failure as its cause.
            return new JobResult<>(null, new SdkInfoException(
                    ErrorCause.UNEXPECTED_ERROR, "Unexpected error", walletResult.getFailure()
            ));
        }

        // The calendar is used only for its time zone ID, which becomes the timeZone field.
        Calendar calendar = clock.newCalendar();
        Result<String> deviceIdResult = deviceInfo.getDeviceId();
        if (deviceIdResult.hasError()) {
            // Unlike the wallet failure, the device id error is returned as it is, without
            // wrapping.
            return new JobResult<>(null, deviceIdResult.getError());
        }

        DeviceInfo info = new DeviceInfo.Builder()
                .platform(deviceInfo.getPlatform())
                .walletId(walletResult.getResult())
                .appVersion(deviceInfo.getAppVersion())
                .deviceModel(deviceInfo.getDeviceModel())
                .osVersion(deviceInfo.getOsVersion())
                .appId(deviceInfo.getAppId())
                .deviceId(deviceIdResult.getValue())
                .deviceType(deviceInfo.getDeviceType())
                .locale(localeTag())
                .manufacturer(deviceInfo.getManufacturer())
                .sdkVersion("8.1.1")
                .timestamp(appInfo.now())
                .timeZone(calendar.getTimeZone().getID())
                .userAgent(userAgent())
                .appName(deviceInfo.getAppName())
                .screenWidth(deviceInfo.getScreenWidth())
                .screenHeight(deviceInfo.getScreenHeight())
                .build();
        return new JobResult<>(info, null);
    }

    /**
     * Joins the language and the upper-cased country with an underscore, so language "de" with
     * country "at" gives "de_AT". When the country is empty, only "de" is returned.
     * HttpHeadersBuilder builds the same pair with a hyphen instead.
     */
    private String localeTag() {
        Locale locale = localeProvider.currentLocale();
        StringBuilder tag = new StringBuilder(locale.getLanguage());
        if (StringUtils.isNotEmpty(locale.getCountry())) {
            tag.append("_");
            tag.append(locale.getCountry().toUpperCase());
        }
        return tag.toString();
    }

    /**
     * Example: app id "a", version "2.0", name "N" and build "15" give "a/2.0 TalroVoSDK/8.1.1
     * N/15".
     */
    private String userAgent() {
        // The app build appears only here and is not a DeviceInfo field of its own.
        return String.format(
                "%s/%s TalroVoSDK/%s %s/%s",
                deviceInfo.getAppId(),
                deviceInfo.getAppVersion(),
                "8.1.1",
                deviceInfo.getAppName(),
                deviceInfo.getAppBuild()
        );
    }

}
