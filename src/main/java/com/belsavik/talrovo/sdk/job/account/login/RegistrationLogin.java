package com.belsavik.talrovo.sdk.job.account.login;

import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.api.common.http.HttpResponse;
import com.belsavik.talrovo.sdk.auth.ExternalAuthEndpoint;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.common.ApiError;
import com.belsavik.talrovo.sdk.events.EventPublisher;
import com.belsavik.talrovo.sdk.events.TicketResponseEvent;
import com.belsavik.talrovo.sdk.http.ErrorMapper;
import com.belsavik.talrovo.sdk.http.HttpHeadersBuilder;
import com.belsavik.talrovo.sdk.http.HttpRequestJob;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.device.create.AuthTokenCreator;
import com.belsavik.talrovo.sdk.job.device.create.AuthTokenStore;
import com.belsavik.talrovo.sdk.job.device.load.AuthTokenLoader;
import com.belsavik.talrovo.sdk.job.device.registration.RegistrationCheck;
import com.belsavik.talrovo.sdk.job.service.ServiceCallbacks;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.model.account.AuthToken;
import com.belsavik.talrovo.sdk.model.remote.account.LoginResponse;
import com.belsavik.talrovo.sdk.model.ticket.DeviceInfo;
import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;
import com.belsavik.talrovo.sdk.model.ticket.Outcome;
import com.belsavik.talrovo.sdk.model.ticket.ProductQuantity;
import com.belsavik.talrovo.sdk.model.ticket.PurchaseResult;
import com.belsavik.talrovo.sdk.writeaccount.AccountFileWriter;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * Logs an account in with a token from an external identity provider. The device is registered
 * first; its session goes as the bearer token of a plain JSON POST to the environment's
 * ExternalAuthEndpoint, with the external token, the device change flag and the platform. The reply
 * is read like the account login's: on success the account's session and account file are stored
 * and the login is published, and an account assigned to another device gives its device change
 * information.
 */
public class RegistrationLogin implements ExecutableJob<PurchaseResult> {

    private final Factory factory;
    private final String externalToken;
    private final boolean deviceChange;

    RegistrationLogin(Factory factory, String externalToken, boolean deviceChange) {
        this.factory = factory;
        this.externalToken = externalToken;
        this.deviceChange = deviceChange;
    }

    @Override
    public JobResult<PurchaseResult> execute() {
        if (!factory.entitlements.isExternalAuthentication()) {
            return failure(ApiError.NOT_ENABLED, "External authentication is not enabled.", null);
        }
        final JobResult<OptionalDetails> session = factory.loginState.execute();
        if (session.hasFailure()) {
            return failure(ApiError.UNEXPECTED_ERROR, "Unexpected error", session.getFailure());
        }
        if (session.getResult().isPresent()) {
            return failure(ApiError.ANOTHER_USER_LOGGED_IN,
                    "Another user is currently logged in. Please log out and retry.", null);
        }
        final JobResult<Void> registered = factory.registrationCheck.check();
        if (registered.hasFailure()) {
            return failure(ApiError.UNEXPECTED_ERROR, "Unexpected error", registered.getFailure());
        }
        final JobResult<AuthToken> deviceToken = factory.tokenLoader.load();
        if (deviceToken.hasFailure() || deviceToken.getResult() == null) {
            return failure(ApiError.UNEXPECTED_ERROR, "Unexpected error", deviceToken.getFailure());
        }

        final byte[] body;
        try {
            body = new JSONObject()
                    .put("externalToken", externalToken)
                    .put("deviceChange", deviceChange)
                    .put("platform", factory.platform)
                    .toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return new JobResult<>(null, new JsonException(e.getMessage()));
        }
        final Map<String, String> headers = factory.headersBuilder.headers();
        headers.put("Authorization", "Bearer " + deviceToken.getResult().getToken());
        final ExternalAuthEndpoint endpoint = ExternalAuthEndpoint.EXTERNAL_AUTHENTICATION;
        final JobResult<HttpResponse> reply = factory.requestFactory.create(
                "https://" + factory.environment + "/" + endpoint.getPath(),
                endpoint.getHttpMethod(), headers, Collections.<String, String>emptyMap(), body).execute();
        if (reply.hasFailure()) {
            final ErrorMapper errorMapper = new ErrorMapper.Builder("account.login")
                    .putCode("INVALID_CREDENTIALS", ApiError.INVALID_CREDENTIALS)
                    .putCode("USER_BLOCKED", ApiError.USER_BLOCKED)
                    .build();
            return new JobResult<>(null, errorMapper.mapError(reply.getFailure()));
        }

        final LoginResponse response;
        try {
            response = factory.jsonMapper.fromJson(new String(reply.getResult().getBody(), StandardCharsets.UTF_8),
                    LoginResponse.class);
        } catch (JSONException e) {
            return new JobResult<>(null, new JsonException(e.getMessage()));
        }
        return handleResponse(response);
    }

    private JobResult<PurchaseResult> handleResponse(LoginResponse response) {
        final DeviceInfo deviceInfo = new DeviceInfo(response.getName(), response.getSerial(), response.getLabel());
        final Outcome outcome = Outcome.parse(response.getStatus().getReason());
        switch (outcome) {
            case SUCCESS:
                final JobResult<Void> saved = factory.tokenCreator.create(new AuthToken(
                        response.getAuthentication().getToken(), response.getAuthentication().getExpiry()));
                if (saved.hasFailure()) {
                    return failure(ApiError.TOKEN_SAVE_FAILED, "Failed saving the authentication token",
                            saved.getFailure());
                }
                final JobResult<Void> written = factory.accountWriter.create(deviceInfo).execute();
                if (written.hasFailure()) {
                    return failure(ApiError.UNEXPECTED_ERROR, "Unexpected error", written.getFailure());
                }
                factory.eventPublisher.publish(new TicketResponseEvent(new OptionalDetails(deviceInfo)));
                return new JobResult<>(new PurchaseResult(null, Outcome.SUCCESS, deviceInfo), null);
            case FAILED_ACCOUNT_ASSIGNED_TO_ANOTHER_DEVICE:
                if (response.getStatus().getDeviceSwitchInfo() == null) {
                    return failure(ApiError.DEVICE_SWITCH_MISSING,
                            "Device switch information missing from server response.", null);
                }
                return new JobResult<>(new PurchaseResult(new ProductQuantity(response.getStatus().getDeviceSwitchInfo()),
                        outcome, deviceInfo), null);
            default:
                return failure(ApiError.UNEXPECTED_REASON,
                        "Unexpected reason in the server response: " + response.getStatus().getReason(), null);
        }
    }

    private static JobResult<PurchaseResult> failure(Integer code, String message, ErrorCause cause) {
        return new JobResult<>(null, new ApiError(code, message, cause));
    }

    /**
     * Holds the shared collaborators; each login gets a job of its own with its token and flag.
     * The token saver and the service callbacks are handed in with the rest and kept unused.
     */
    public static class Factory {

        private final RegistrationCheck registrationCheck;
        private final AuthTokenStore.Factory tokenSaver;
        private final AuthTokenLoader tokenLoader;
        private final LoginStateFetcher loginState;
        private final HttpRequestJob.Factory requestFactory;
        private final AuthTokenCreator tokenCreator;
        private final AccountFileWriter.AccountFileWriterFactory accountWriter;
        private final Entitlements entitlements;
        private final HttpHeadersBuilder headersBuilder;
        private final JsonMapper jsonMapper;
        private final EventPublisher eventPublisher;
        private final ServiceCallbacks callbacks;
        private final String environment;
        private final String platform;

        public Factory(RegistrationCheck registrationCheck,
                       AuthTokenStore.Factory tokenSaver,
                       AuthTokenLoader tokenLoader,
                       LoginStateFetcher loginState,
                       HttpRequestJob.Factory requestFactory,
                       AuthTokenCreator tokenCreator,
                       AccountFileWriter.AccountFileWriterFactory accountWriter,
                       Entitlements entitlements,
                       HttpHeadersBuilder headersBuilder,
                       JsonMapper jsonMapper,
                       EventPublisher eventPublisher,
                       ServiceCallbacks callbacks,
                       String environment,
                       String platform) {
            this.registrationCheck = registrationCheck;
            this.tokenSaver = tokenSaver;
            this.tokenLoader = tokenLoader;
            this.loginState = loginState;
            this.requestFactory = requestFactory;
            this.tokenCreator = tokenCreator;
            this.accountWriter = accountWriter;
            this.entitlements = entitlements;
            this.headersBuilder = headersBuilder;
            this.jsonMapper = jsonMapper;
            this.eventPublisher = eventPublisher;
            this.callbacks = callbacks;
            this.environment = environment;
            this.platform = platform;
        }

        public RegistrationLogin create(String externalToken, boolean deviceChange) {
            return new RegistrationLogin(this, externalToken, deviceChange);
        }
    }
}
