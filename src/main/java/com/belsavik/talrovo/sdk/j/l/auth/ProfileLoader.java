/*
 * Builds a RequestHeader from the loaded auth token, the device details from DeviceInfoJob and the
 * version string given at construction. The lookups run in order, token first and device info
 * second. The first failure is returned at once with a null header, so a failed token lookup means
 * device info is never fetched.
 */
package com.belsavik.talrovo.sdk.j.l.auth;

import com.belsavik.talrovo.sdk.device.info.DeviceInfoJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.device.load.AuthTokenLoader;
import com.belsavik.talrovo.sdk.model.account.AuthToken;
import com.belsavik.talrovo.sdk.model.device.DeviceInfo;
import com.belsavik.talrovo.sdk.models.api.broker.RequestHeader;

/**
 * Collects the auth token, device details and version into one RequestHeader, stopping at the
 * first failed lookup.
 */
public class ProfileLoader {

    private final AuthTokenLoader session;
    private final DeviceInfoJob tokenSource;
    private final String version;


    ProfileLoader(
            final AuthTokenLoader session,
            final DeviceInfoJob tokenSource,
            final String version) {
        this.session = session;
        this.tokenSource = tokenSource;
        this.version = version;
    }

    public JobResult<RequestHeader> build() {
        final RequestHeader profileBuilder = new RequestHeader();

        final JobResult<AuthToken> authTokenResult = session.load();
        if (authTokenResult.hasFailure()) {
            return new JobResult<>(null, authTokenResult.getFailure());
        } else if (authTokenResult.getResult() != null) {
            profileBuilder.setAuthToken(authTokenResult.getResult().getToken());
        }

        final JobResult<DeviceInfo> deviceInfoResult = tokenSource.execute();
        if (deviceInfoResult.hasFailure()) {
            return new JobResult<>(null, deviceInfoResult.getFailure());
        } else {
            final DeviceInfo deviceInfo = deviceInfoResult.getResult();
            profileBuilder.setDeviceId(deviceInfo.getDeviceId());
            profileBuilder.setDeviceModel(deviceInfo.getDeviceModel());
            profileBuilder.setDeviceManufacturer(deviceInfo.getDeviceManufacturer());
            profileBuilder.setOsVersion(deviceInfo.getOsVersion());
            profileBuilder.setAppName(deviceInfo.getAppName());
            profileBuilder.setAppVersion(deviceInfo.getAppVersion());
            profileBuilder.setLocale(deviceInfo.getLocale());
            profileBuilder.setTimeZone(deviceInfo.getTimeZone());
            profileBuilder.setPlatformName(deviceInfo.getPlatformName());
            profileBuilder.setSdkVersion(deviceInfo.getSdkVersion());
            // Creation time is stored as the date's epoch milliseconds written as a decimal
            // string, so a getTime() of 42 becomes "42".
            profileBuilder.setCreationTime("" + deviceInfo.getCreationDate().getTime());
            profileBuilder.setScreenWidth(deviceInfo.getScreenWidth());
            profileBuilder.setScreenHeight(deviceInfo.getScreenHeight());
        }

        // The version is set only after both lookups succeed, and it is the same value on every
        // build.
        profileBuilder.setVersion(version);

        // Success carries the filled header and a null failure, the reverse of the shape the
        // failure paths return.
        return new JobResult<>(profileBuilder, null);
    }

}
