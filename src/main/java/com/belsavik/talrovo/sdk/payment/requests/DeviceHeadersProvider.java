/*
 * Builds the header map sent with payment calls. It runs the device info job, then merges the
 * device id, model and platform name with the Accept-Language and Content-Type values taken from
 * the shared HttpHeadersBuilder. The outcome is a JobResult holding either the map or a
 * PurchaseException.
 */
package com.belsavik.talrovo.sdk.payment.requests;

import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.device.info.DeviceInfoJob;
import com.belsavik.talrovo.sdk.http.HttpHeadersBuilder;
import com.belsavik.talrovo.sdk.model.device.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class DeviceHeadersProvider {

    private final HttpHeadersBuilder headerProvider;
    private final DeviceInfoJob deviceInfoRequest;

    public DeviceHeadersProvider(
            HttpHeadersBuilder headerProvider,
            DeviceInfoJob deviceInfoRequest) {
        this.headerProvider = headerProvider;
        this.deviceInfoRequest = deviceInfoRequest;
    }

    public JobResult<Map<String, String>> getHeaders() {
        final JobResult<DeviceInfo> deviceInfoResult = deviceInfoRequest.execute();

        // A failed device lookup becomes UNEXPECTED_ERROR, with the original failure kept as the
        // cause, and no headers are built.
        if (deviceInfoResult.hasFailure()) {
            final PurchaseException purchaseException = new PurchaseException(
                    PurchaseException.UNEXPECTED_ERROR,
                    "Unexpected error",
                    deviceInfoResult.getFailure());
            return new JobResult<>(null, purchaseException);
        }

        final DeviceInfo deviceInfo = deviceInfoResult.getResult();
        final Map<String,String> headers = headerProvider.headers();
        // A fresh map means only these five keys are sent; any other header from headerProvider is
        // left out, and a key missing there is stored with a null value.
        final Map<String, String> deviceHeaders = new HashMap<>();

        deviceHeaders.put("JR-DeviceID", deviceInfo.getDeviceId());
        deviceHeaders.put("JR-DeviceModel", deviceInfo.getDeviceModel());
        deviceHeaders.put("JR-PlatformName", deviceInfo.getPlatformName());
        deviceHeaders.put("Accept-Language", headers.get("Accept-Language"));
        deviceHeaders.put("Content-Type", headers.get("Content-Type"));

        return new JobResult<>(deviceHeaders, null);
    }
}
