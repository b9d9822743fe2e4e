/*
 * request builds the URL and fetches a bearer token from TokenStore. It adds that token and
 * device-derived headers to the map from HttpHeadersBuilder, then runs an HttpRequestJob made by
 * the factory. A failed step returns a JobResult with a null response and an HttpEtaException
 * carrying a code for token, device info or network errors.
 */
package com.belsavik.talrovo.sdk.j.l.bearer;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.device.info.DeviceInfoJob;
import com.belsavik.talrovo.sdk.http.HttpHeadersBuilder;
import com.belsavik.talrovo.sdk.http.HttpRequestJob;
import com.belsavik.talrovo.sdk.api.common.http.HttpResponse;
import com.belsavik.talrovo.sdk.job.session.TokenStore;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.http.bearer.BearerEndpoint;
import com.belsavik.talrovo.sdk.model.device.DeviceInfo;
import com.belsavik.talrovo.sdk.network.HttpEtaException;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * Makes requests to the rider ETA endpoints.
 * Adds the bearer authorisation, SDK version and platform name headers before making the request.
 */
public class BearerRequest {

    private final TokenStore tokenStore;
    private final HttpHeadersBuilder sessionStore;
    private final HttpRequestJob.Factory pageType;
    private final DeviceInfoJob client;
    /**
     * hostname and brandId are fixed for the instance and go into every URL it builds.
     */
    private final String hostname;
    private final String brandId;


    BearerRequest(
            final TokenStore tokenStore,
            final HttpHeadersBuilder sessionStore,
            final HttpRequestJob.Factory pageType,
            final DeviceInfoJob client,
            final String hostname,
            final String brandId) {
        this.tokenStore = tokenStore;
        this.sessionStore = sessionStore;
        this.pageType = pageType;
        this.client = client;
        this.hostname = hostname;
        this.brandId = brandId;
    }

    /**
     * body becomes the URL identifier, pageToken's UTF-8 bytes become the request body (so
     * pageToken must not be null), and relativePath becomes the query.
     */
    public JobResult<HttpResponse> request(
            final BearerEndpoint endpoint,
            final String body,
            final String pageToken,
            final String relativePath) throws Throwable {

        // The URL is built before any lookup runs, so a null hostname, brandId, identifier,
        // identifier type or path throws a RuntimeException here instead of returning a failure.
        final String url = new UrlBuilder()
            .hostname(hostname)
            .brandId(brandId)
            .identifier(body)
            .identifierType(endpoint.getIdentifierType())
            .path(endpoint.getPath())
            .query(relativePath)
            .build();

        final JobResult<String> tokenResult = tokenStore.getToken();
        if (tokenResult.hasFailure()) {
            return unexpectedFailure(tokenResult.getFailure());
        }

        // The token is appended as is, so a token abc gives the header value Bearer abc.
        final String bearerHeader = "Bearer " + tokenResult.getResult();

        Map<String, String> headers = sessionStore.headers();
        // The header is written into the map returned by headers(), replacing any Authorization
        // entry already in it.
        headers.put("Authorization", bearerHeader);

        JobResult<DeviceInfo> infoJobResult  = client.execute();
        if (infoJobResult.hasFailure()) {
            // A device info failure gets the DEVICE_INFO_ERROR code directly and keeps the
            // original failure as its cause.
            return new JobResult<>(null, new HttpEtaException(HttpEtaException.DEVICE_INFO_ERROR, infoJobResult.getFailure()));
        } else {
            DeviceInfo deviceInfo = infoJobResult.getResult();
            headers.put("JR-SDKVersion", deviceInfo.getSdkVersion());
            headers.put("JR-PlatformName", deviceInfo.getPlatformName());
        }

        // The job gets an empty parameter map and uses the endpoint's own HTTP method.
        HttpRequestJob requestJob = pageType.create(url, endpoint.getMethod(),
            headers, Collections.<String, String>emptyMap(), pageToken.getBytes(StandardCharsets.UTF_8));
        JobResult<HttpResponse> result = requestJob.execute();

        if (result.hasFailure()) {
            return networkFailure(result.getFailure());
        }

        // This method does not inspect the response status, so any response the job returns
        // without a failure counts as success.
        return new JobResult<HttpResponse>(result.getResult(), null);
    }

    public JobResult<HttpResponse> request(
            final BearerEndpoint endpoint,
            final String body,
            final String pageToken) throws Throwable {

        // Passes an empty query. UrlBuilder skips only a null query, so the URL then ends with a
        // lone question mark.
        return request(endpoint, body, pageToken, "");
    }

    /**
     * Both helpers keep the original failure as the cause of the HttpEtaException, and they differ
     * only in code and message.
     */
    private JobResult<HttpResponse> unexpectedFailure(ErrorCause failure) {
        final HttpEtaException error = new HttpEtaException(HttpEtaException.UNEXPECTED_ERROR, "Unexpected error", failure);
        return new JobResult<>(null, error);
    }

    private JobResult<HttpResponse> networkFailure(ErrorCause failure) {
        final HttpEtaException error = new HttpEtaException(HttpEtaException.NETWORK_ERROR, "Underlying network error.", failure);
        return new JobResult<>(null, error);
    }
}
