package com.belsavik.talrovo.sdk.j.l.auth;

import com.belsavik.talrovo.sdk.http.ResponseCallback;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.models.api.broker.ErrorResponseItem;
import com.belsavik.talrovo.sdk.models.api.broker.GenericBrokerResponse;
import com.belsavik.talrovo.sdk.models.api.broker.RequestHeader;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestFactories;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * One typed broker call: the request object with the request header added, sent encrypted as its
 * RequestType, the reply read into the response class. A reply that lists errors fails with the
 * first of them, as ErrorMapper converts it (its service name as the domain, its code as the
 * code).
 */
public class DeviceRequest<Q, R> implements ResponseCallback<R> {

    private final JsonMapper jsonMapper;
    private final ProfileLoader profileLoader;
    private final EncryptedRequest.EncryptedRequestFactory requestFactory;
    private final ErrorMapper errorMapper;
    private final RequestType type;
    private final Q request;
    private final Class<R> responseType;

    private DeviceRequest(JsonMapper jsonMapper,
                          ProfileLoader profileLoader,
                          EncryptedRequest.EncryptedRequestFactory requestFactory,
                          ErrorMapper errorMapper,
                          RequestType type,
                          Q request,
                          Class<R> responseType) {
        this.jsonMapper = jsonMapper;
        this.profileLoader = profileLoader;
        this.requestFactory = requestFactory;
        this.errorMapper = errorMapper;
        this.type = type;
        this.request = request;
        this.responseType = responseType;
    }

    @Override
    public JobResult<R> execute() {
        final JobResult<RequestHeader> header = profileLoader.build();
        if (header.hasFailure()) {
            return new JobResult<>(null, header.getFailure());
        }
        final String body;
        try {
            final JSONObject json = jsonMapper.toJsonObject(request);
            json.put("header", jsonMapper.toJsonObject(header.getResult()));
            body = json.toString();
        } catch (JSONException e) {
            return new JobResult<>(null, new JsonException(e.getMessage()));
        }
        final JobResult<String> reply = requestFactory.create(type.getMethod(), type.getPath(), body).execute();
        if (reply.hasFailure()) {
            return new JobResult<>(null, reply.getFailure());
        }
        try {
            // The reply text is parsed once and read both for its errors and as the response.
            final JSONObject replyJson = new JSONObject(reply.getResult());
            final List<ErrorResponseItem> errors =
                    jsonMapper.fromJsonObject(replyJson, GenericBrokerResponse.class).getErrors();
            if (errors != null && !errors.isEmpty()) {
                return new JobResult<>(null, errorMapper.convert(errors.get(0)));
            }
            return new JobResult<>(jsonMapper.fromJsonObject(replyJson, responseType), null);
        } catch (JSONException e) {
            return new JobResult<>(null, new JsonException(e.getMessage()));
        }
    }

    /**
     * The RequestFactory every typed broker request is made by. Its calls do not run the
     * registration check themselves; the handlers given a CallFactory wrap them in one.
     */
    public static class DeviceRequestFactory implements RequestFactories.RequestFactory {

        private final JsonMapper jsonMapper;
        private final ProfileLoader profileLoader;
        private final EncryptedRequest.EncryptedRequestFactory requestFactory;
        private final ErrorMapper errorMapper;

        public DeviceRequestFactory(JsonMapper jsonMapper,
                                    ProfileLoader profileLoader,
                                    EncryptedRequest.EncryptedRequestFactory requestFactory,
                                    ErrorMapper errorMapper) {
            this.jsonMapper = jsonMapper;
            this.profileLoader = profileLoader;
            this.requestFactory = requestFactory;
            this.errorMapper = errorMapper;
        }

        @Override
        public <Q, R> ResponseCallback<R> create(RequestType type, Q request, Class<R> responseType) {
            return new DeviceRequest<>(jsonMapper, profileLoader, requestFactory, errorMapper,
                    type, request, responseType);
        }
    }
}
