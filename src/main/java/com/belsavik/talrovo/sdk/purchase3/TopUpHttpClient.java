/*
 * Performs the HTTP side of a cash top-up. It serialises a CashTopUpRequest to JSON, posts it as
 * UTF-8 bytes to the given URL, and parses the UTF-8 response body into a CashTopUpResponse.
 * Transport failures are passed through unchanged, so callers can branch on their error domain.
 * Serialisation and parse errors are wrapped as PurchaseException UNEXPECTED_ERROR.
 */
package com.belsavik.talrovo.sdk.purchase3;

import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.http.HttpHeadersBuilder;
import com.belsavik.talrovo.sdk.http.HttpRequestJob;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.api.common.http.HttpMethod;
import com.belsavik.talrovo.sdk.api.common.http.HttpResponse;
import com.belsavik.talrovo.sdk.platform.api.storedvalue.CashTopUpRequest;
import com.belsavik.talrovo.sdk.platform.api.storedvalue.CashTopUpResponse;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONException;

public class TopUpHttpClient {

    private final HttpRequestJob.Factory httpFactory;
    private final JsonMapper jsonMapper;
    /**
     * Supplies the headers for each request; they are requested again on every send.
     */
    private final HttpHeadersBuilder authHeaderProvider;

    public TopUpHttpClient(
            HttpRequestJob.Factory httpFactory,
            JsonMapper jsonMapper,
            HttpHeadersBuilder authHeaderProvider
    ) {
        this.httpFactory = httpFactory;
        this.jsonMapper = jsonMapper;
        this.authHeaderProvider = authHeaderProvider;
    }

    /**
     * The host argument is used as the full target of the POST; PurchaseProcessor passes the
     * payment option's URL.
     */
    public JobResult<CashTopUpResponse> sendRequest(CashTopUpRequest request, String host) {
        final String json;
        try {
            json = jsonMapper.toJson(request);
        } catch (JSONException e) {
            return jsonErrorResult(e);
        }
        // A fresh empty map is passed as the fourth argument, and the body is the UTF-8 encoding
        // of the serialised request.
        HttpRequestJob endpoint = httpFactory.create(
                host,
                HttpMethod.POST,
                authHeaderProvider.headers(),
                new HashMap<>(),
                json.getBytes(StandardCharsets.UTF_8)
        );

        // The response is obtained here before this method returns, so the send runs on the
        // caller's thread.
        JobResult<HttpResponse> networkResponse = endpoint.execute();
        if (networkResponse.hasFailure()) {
            // The failure is forwarded unwrapped so that PurchaseProcessor can read its domain and
            // tell network errors from other errors.
            return new JobResult<>(null, networkResponse.getFailure());
        }
        byte[] responseByteArray = networkResponse.getResult().getBody();
        String responseString = new String(responseByteArray, StandardCharsets.UTF_8);
        final CashTopUpResponse response;
        try {
            response = jsonMapper.fromJson(responseString, CashTopUpResponse.class);
        } catch (JSONException e) {
            return jsonErrorResult(e);
        }
        return new JobResult<>(response, null);
    }

    /**
     * Copies only the localized message into the SDK's JsonException and attaches it as the cause
     * of an UNEXPECTED_ERROR.
     */
    private JobResult<CashTopUpResponse> jsonErrorResult(JSONException e) {
        JsonException ee = new JsonException(e.getLocalizedMessage());
        PurchaseException requestException = new PurchaseException(
                PurchaseException.UNEXPECTED_ERROR,
                "Unexpected error",
                ee
        );
        return new JobResult<>(null, requestException);
    }
}
