/*
 * Sends authenticated HTTPS requests to the configured host. The four public methods differ only
 * in whether they supply extra headers, a body and an email, and each delegates to executeTopUp.
 * That method fetches a bearer token, then device info, adds both to the base headers, optionally
 * adds an email header, and hands URL, method, headers and a UTF-8 body to a request job. A token
 * or device failure becomes a PurchaseException result and no request is sent; a request failure
 * is returned as a failure result.
 */
package com.belsavik.talrovo.sdk.topup;

import com.belsavik.talrovo.sdk.api.common.http.HttpMethod;
import com.belsavik.talrovo.sdk.api.common.http.HttpResponse;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.session.TokenStore;
import com.belsavik.talrovo.sdk.device.info.DeviceInfoJob;
import com.belsavik.talrovo.sdk.http.HttpHeadersBuilder;
import com.belsavik.talrovo.sdk.http.HttpRequestJob;
import com.belsavik.talrovo.sdk.model.device.DeviceInfo;
import com.belsavik.talrovo.sdk.helper.StringUtils;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public class TopUpService {

    private final HttpRequestJob.Factory requestFactory;
    private final TokenStore tokenProvider;
    private final DeviceInfoJob deviceInfoSource;

    private final String host;

    private final HttpHeadersBuilder headers;

    TopUpService(
            final HttpHeadersBuilder headers,
            final HttpRequestJob.Factory requestFactory,
            final TokenStore tokenProvider,
            final DeviceInfoJob deviceInfoSource,
            final String host) {
        this.headers = headers;
        this.requestFactory = requestFactory;
        this.tokenProvider = tokenProvider;
        this.deviceInfoSource = deviceInfoSource;
        this.host = host;
    }

    /**
     * Sends no extra headers, an empty body and no email header.
     */
    public JobResult<HttpResponse> topUp(final HttpMethod method, final String path) throws Throwable {
        return executeTopUp(method, path, Collections.<String, String>emptyMap(), null, null);
    }

    public JobResult<HttpResponse> topUpWithHeaders(final HttpMethod method,
            final String path,
            final Map<String, String> requestHeaders) throws Throwable {
        return executeTopUp(method, path, requestHeaders, null, null);
    }

    public JobResult<HttpResponse> topUpWithBody(final HttpMethod method, final String path, final String body)
            throws Throwable {
        return executeTopUp(method, path, Collections.<String, String>emptyMap(), body, null);
    }

    public JobResult<HttpResponse> topUpWithBodyAndEmail(final HttpMethod method,
            final String path,
            final String body,
            final String email) throws Throwable {
        return executeTopUp(method, path, Collections.<String, String>emptyMap(), body, email);
    }

    /**
     * Exceptions thrown by the token store, device job or request job propagate to the caller;
     * only failures those jobs report are turned into results.
     */
    JobResult<HttpResponse> executeTopUp(final HttpMethod method,
            final String path,
            final Map<String, String> requestHeaders,
            final String body,
            final String email) throws Throwable {
        // The token is fetched first, so a token failure returns CODE_TOKEN_ERROR without querying
        // device info or sending anything.
        final JobResult<String> tokenResult = tokenProvider.getToken();
        if (tokenResult.hasFailure()) {
            return new JobResult<>(null, new PurchaseException(PurchaseException.CODE_TOKEN_ERROR,
                    "Could not get token", tokenResult.getFailure()));
        }

        final String token = "Bearer " + tokenResult.getResult();
        // Authorization and the device headers go into the map returned by headers() and are
        // passed as headerParams; the caller's headers travel separately as requestHeaders.
        final Map<String, String> headerParams = headers.headers();
        headerParams.put("Authorization", token);

        final JobResult<DeviceInfo> result = deviceInfoSource.execute();

        // A device info failure is reported as CODE_NO_ACCOUNT, with the device job's failure as
        // the cause.
        if (result.hasFailure()) {
            final String message = "You need an account to top up.";
            return new JobResult<>(null, new PurchaseException(PurchaseException.CODE_NO_ACCOUNT, message,
                    result.getFailure()));
        }

        final DeviceInfo deviceInfo = result.getResult();
        headerParams.put("JR-DeviceID", deviceInfo.getDeviceId());
        headerParams.put("JR-DeviceModel", deviceInfo.getDeviceModel());
        headerParams.put("JR-PlatformName", deviceInfo.getPlatformName());
        headerParams.put("JR-AppVersion", deviceInfo.getAppVersion());

        // The email header is added only for a non-empty email, so a null or empty email leaves it
        // out.
        if (StringUtils.isNotEmpty(email)) {
            headerParams.put("JR-Email", email);
        }

        final JobResult<HttpResponse> requestResult = requestFactory.create(buildUrl(path), method, headerParams,
                requestHeaders,
                toUtf8Bytes(body)).execute();

        // A failed request yields a new result holding just the failure, without any response
        // object the job may have set.
        if (requestResult.hasFailure()) {
            return new JobResult<HttpResponse>(null, requestResult.getFailure());
        }

        return requestResult;
    }

    private String buildUrl(final String path) {
        final StringBuilder builder = new StringBuilder("https://" + host);
        if (!path.startsWith("/")) {
            builder.append("/");
        }
        builder.append(path);

        return builder.toString();
    }

    /**
     * A null body is sent as a zero-length byte array, so the request job is never handed null
     * here.
     */
    private byte[] toUtf8Bytes(final String body) {
        if (body == null) {
            return "".getBytes(StandardCharsets.UTF_8);
        }
        return body.getBytes(StandardCharsets.UTF_8);
    }
}
