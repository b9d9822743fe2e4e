/*
 * Sends one encrypted broker request and returns the decrypted response text. execute builds the
 * URL with UrlBuilder and encrypts the UTF-8 body with a fresh CipherSession. It sends the bytes
 * through an HttpRequestJob, decrypts the reply with the same session and parses it as a
 * GenericBrokerResponse. That response goes to the shared ResponseHandler before the raw JSON is
 * returned. Transport, decryption and parse failures come back as JobResults holding an
 * HttpBrokerException, while EncryptedRequestFactory carries the host settings and collaborators
 * and fixes method, path and body per request.
 */
package com.belsavik.talrovo.sdk.j.l.auth;

import com.belsavik.crypto.AesCcmCipher;
import com.belsavik.crypto.BlockCipherFactory;
import com.belsavik.talrovo.sdk.helper.CipherSession;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.network.HttpBrokerException;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.http.HttpHeadersBuilder;
import com.belsavik.talrovo.sdk.http.HttpRequestJob;
import com.belsavik.talrovo.sdk.http.ResponseCallback;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.models.api.broker.BrokerResponse;
import com.belsavik.talrovo.sdk.models.api.broker.GenericBrokerResponse;
import com.belsavik.talrovo.sdk.api.common.http.HttpMethod;
import com.belsavik.talrovo.sdk.api.common.http.HttpResponse;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.json.JSONException;

public class EncryptedRequest implements ResponseCallback<String> {

    /**
     * Immutable empty map passed as the second map argument of every HTTP job this class creates.
     */
    private static final Map<String, String> emptyHeaders = Collections.emptyMap();

    private final String hostname;
    private final String brandId;
    private final HttpHeadersBuilder headerProvider;
    private final CipherSession.CipherSessionFactory cipherFactory;
    private final HttpRequestJob.Factory responseParser;
    private final JsonMapper jsonSerializer;
    private final ResponseHandler responseHandler;
    private final HttpMethod httpMethod;
    private final String path;
    private final String body;

    private EncryptedRequest(String hostname,
                             String brandId,
                             HttpHeadersBuilder headerProvider,
                             CipherSession.CipherSessionFactory cipherFactory,
                             HttpRequestJob.Factory responseParser,
                             JsonMapper jsonSerializer,
                             ResponseHandler responseHandler,
                             HttpMethod httpMethod,
                             String path,
                             String body) {
        this.hostname = hostname;
        this.brandId = brandId;
        this.headerProvider = headerProvider;
        this.cipherFactory = cipherFactory;
        this.responseParser = responseParser;
        this.jsonSerializer = jsonSerializer;
        this.responseHandler = responseHandler;
        this.httpMethod = httpMethod;
        this.path = path;
        this.body = body;
    }

    @Override
    public JobResult<String> execute() {
        // UrlBuilder throws RuntimeException if hostname, brandId or path is null, and that
        // exception is not turned into a JobResult here.
        String url = new UrlBuilder()
                .setHostname(hostname)
                .setBrandId(brandId)
                .setPath(path)
                .build();
        Map<String, String> headers = headerProvider.headers();
        // A new cipher session is made on each execute, and the same session and AesCcmCipher
        // instance are kept to decrypt this request's reply.
        CipherSession cipher = cipherFactory.create();
        AesCcmCipher operation = BlockCipherFactory.create(false);
        byte[] payload = cipher.encrypt(body.getBytes(StandardCharsets.UTF_8), operation);
        JobResult<HttpResponse> result = responseParser.create(url, httpMethod, headers, emptyHeaders, payload)
                .execute();
        // Transport failures are wrapped as CODE_UNEXPECTED_ERROR whatever their domain, unlike
        // BrokerRequest, which passes broker-domain causes through.
        if (result.hasFailure()) {
            return unexpectedErrorResponse(result.getFailure());
        }
        byte[] encryptedResponse = result.getResult().getBody();
        byte[] responseBytes;
        // Any exception from decryption becomes CODE_DECRYPTION_FAILED, carrying only the
        // exception's message.
        try {
            responseBytes = cipher.decrypt(encryptedResponse, operation);
        } catch (Exception e) {
            return newErrorResponse(HttpBrokerException.CODE_DECRYPTION_FAILED, e.getMessage());
        }
        String responseString = new String(responseBytes, StandardCharsets.UTF_8);
        BrokerResponse response;
        try {
            // Only JSONException is caught here, and it is wrapped as a JsonException inside an
            // unexpected error.
            response = jsonSerializer.fromJson(responseString, GenericBrokerResponse.class);
        } catch (JSONException e) {
            return unexpectedErrorResponse(new JsonException(e.getMessage()));
        }
        // The handler runs for every parsed response, including ones that list errors, and the
        // result is still a success carrying the decrypted text, so broker errors in the body do
        // not make this JobResult fail.
        responseHandler.handleResponse(response);
        return new JobResult<>(responseString, null);
    }

    private JobResult<String> newErrorResponse(Integer code, String message) {
        HttpBrokerException throwable = new HttpBrokerException(code, message);
        return new JobResult<>(null, throwable);
    }

    private JobResult<String> unexpectedErrorResponse(ErrorCause cause) {
        HttpBrokerException throwable = new HttpBrokerException(HttpBrokerException.CODE_UNEXPECTED_ERROR,
                "Unexpected error", cause);
        return new JobResult<>(null, throwable);
    }

    public static class EncryptedRequestFactory {

        private final String hostname;
        private final String brandId;
        private final HttpHeadersBuilder headerProvider;
        private final CipherSession.CipherSessionFactory cipherFactory;
        private final HttpRequestJob.Factory responseParser;
        private final JsonMapper jsonSerializer;
        private final ResponseHandler responseHandler;

        public EncryptedRequestFactory(String hostname,
                                       String brandId,
                                       HttpHeadersBuilder headerProvider,
                                       CipherSession.CipherSessionFactory cipherFactory,
                                       HttpRequestJob.Factory responseParser,
                                       JsonMapper jsonSerializer,
                                       ResponseHandler responseHandler) {
            this.hostname = hostname;
            this.brandId = brandId;
            this.headerProvider = headerProvider;
            this.cipherFactory = cipherFactory;
            this.responseParser = responseParser;
            this.jsonSerializer = jsonSerializer;
            this.responseHandler = responseHandler;
        }

        /**
         * Creates one request per call. ServiceModule shares this factory between device requests
         * and BrokerRequest, so all of them report to the same ResponseHandler.
         */
        public EncryptedRequest create(HttpMethod httpMethod, String path, String body) {
            return new EncryptedRequest(hostname,
                    brandId,
                    headerProvider,
                    cipherFactory,
                    responseParser,
                    jsonSerializer,
                    responseHandler,
                    httpMethod,
                    path,
                    body);
        }
    }

}
