/*
 * Runs one broker API call as a job. execute first checks the retail-access entitlement, then
 * hands send to an AuthenticatedCall from CallFactory. send builds the request header through
 * ProfileLoader, merges it into the caller's JSON body under the "header" key, parses the method
 * name and passes the encrypted transport to an EncryptedRequest. Every failure comes back as a
 * JobResult holding an HttpBrokerException instead of being thrown, and causes already in the
 * network.http.broker domain pass through unchanged. BrokerRequestFactory holds the shared
 * collaborators and fixes method, path and body for each request.
 */
package com.belsavik.talrovo.sdk.j.l.auth;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.network.HttpBrokerException;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.http.ResponseCallback;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.api.common.http.HttpMethod;
import com.belsavik.talrovo.sdk.models.api.broker.RequestHeader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a request to the broker with the request header added to its body.
 */
public class BrokerRequest implements ExecutableJob<String> {

    private final Entitlements session;
    private final EncryptedRequest.EncryptedRequestFactory requestFactory;
    private final CallFactory callFactory;
    private final ProfileLoader tokenProvider;
    private final JsonMapper jsonSerializer;
    /**
     * Kept as the caller's string and parsed only inside send, so an unknown name becomes an error
     * result instead of failing at construction.
     */
    private final String httpMethod;
    private final String path;
    private final String bodyJson;

    BrokerRequest(Entitlements session,
                  EncryptedRequest.EncryptedRequestFactory requestFactory,
                  CallFactory callFactory,
                  ProfileLoader tokenProvider,
                  JsonMapper jsonSerializer,
                  String httpMethod,
                  String path,
                  String bodyJson) {
        this.session = session;
        this.requestFactory = requestFactory;
        this.callFactory = callFactory;
        this.tokenProvider = tokenProvider;
        this.jsonSerializer = jsonSerializer;
        this.httpMethod = httpMethod;
        this.path = path;
        this.bodyJson = bodyJson;
    }

    @Override
    public JobResult<String> execute() throws Throwable {
        // Checked before any registration or network work, so a session without retail access gets
        // CODE_MISSING_ENTITLEMENT without touching the broker.
        if (!session.isRetailAccess()) {
            return newErrorResponse(
                    HttpBrokerException.CODE_MISSING_ENTITLEMENT,
                    "The retail-access entitlement is required for this API"
            );
        }
        // The header is built inside the AuthenticatedCall, after the registration check, so that
        // it carries the session token a registration stores.
        JobResult<String> response = callFactory.createCall(this::send).execute();
        // Failures from send or from the wrapping call go through unexpectedErrorResponse, so
        // broker-domain errors keep their code and anything else is reported as
        // CODE_UNEXPECTED_ERROR.
        if (response.hasFailure()) {
            return unexpectedErrorResponse(response.getFailure());
        }
        return response;
    }

    private JobResult<String> send() throws Throwable {
        JobResult<RequestHeader> result = tokenProvider.build();
        if (result.hasFailure()) {
            return unexpectedErrorResponse(result.getFailure());
        }
        RequestHeader header = result.getResult();
        String json;
        try {
            JSONObject headerJ = jsonSerializer.toJsonObject(header);
            // The body must parse as a JSON object, and putting "header" replaces any header the
            // caller already supplied; for example, {"a":1} becomes {"a":1,"header":{...}}.
            JSONObject bodyJ = new JSONObject(bodyJson);
            bodyJ.put("header", headerJ);
            json = bodyJ.toString();
        } catch (JSONException e) {
            return unexpectedErrorResponse(new JsonException(e.getMessage()));
        }
        HttpMethod method;
        try {
            // A name that HttpMethod.valueOf rejects yields CODE_UNSUPPORTED_HTTP_METHOD, and the
            // header built above is then discarded.
            method = HttpMethod.valueOf(httpMethod);
        } catch (IllegalArgumentException e) {
            return newErrorResponse(
                    HttpBrokerException.CODE_UNSUPPORTED_HTTP_METHOD,
                    "The HTTP method '"
                            + httpMethod
                            + "' is not supported. Please use one of 'DELETE', 'GET', 'POST' or 'PUT'."
            );
        }
        ResponseCallback<String> call = requestFactory.create(method, path, json);
        return call.execute();
    }

    private JobResult<String> newErrorResponse(Integer code, String message) {
        HttpBrokerException throwable = new HttpBrokerException(code, message);
        return new JobResult<>(null, throwable);
    }

    private JobResult<String> unexpectedErrorResponse(ErrorCause cause) {
        // A cause already in the network.http.broker domain is returned as is, so it is not
        // wrapped a second time. Every other cause is wrapped with CODE_UNEXPECTED_ERROR and kept
        // as the nested cause.
        if ("network.http.broker".equals(cause.getDomain())) {
            return new JobResult<>(null, cause);
        }
        HttpBrokerException throwable = new HttpBrokerException(HttpBrokerException.CODE_UNEXPECTED_ERROR,
                "Unexpected error", cause);
        return new JobResult<>(null, throwable);
    }

    public static class BrokerRequestFactory {

        private final Entitlements session;
        private final EncryptedRequest.EncryptedRequestFactory requestFactory;
        private final CallFactory callFactory;
        private final ProfileLoader tokenProvider;
        private final JsonMapper jsonSerializer;

        public BrokerRequestFactory(Entitlements session,
                                    EncryptedRequest.EncryptedRequestFactory requestFactory,
                                    CallFactory callFactory,
                                    ProfileLoader tokenProvider,
                                    JsonMapper jsonSerializer) {
            this.session = session;
            this.requestFactory = requestFactory;
            this.callFactory = callFactory;
            this.tokenProvider = tokenProvider;
            this.jsonSerializer = jsonSerializer;
        }

        /**
         * Binds one method name, path and raw JSON body to the factory's shared collaborators,
         * without validating any of them here.
         */
        public BrokerRequest create(String httpMethod, String path, String bodyJson) {
            return new BrokerRequest(
                    session,
                    requestFactory,
                    callFactory,
                    tokenProvider,
                    jsonSerializer,
                    httpMethod,
                    path,
                    bodyJson
            );
        }
    }
}
