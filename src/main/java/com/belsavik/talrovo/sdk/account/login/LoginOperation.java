/*
 * Logs a user in and records the resulting account on the device. execute first asks
 * LoginStateFetcher who is signed in and refuses if it is a different name. It then sends the
 * credentials to the normal or the device-change login request, chosen by the offline flag. A
 * SUCCESS reason saves the auth token, then the account file, then publishes a
 * TicketResponseEvent. An account tied to another device comes back as a successful JobResult
 * carrying switch details. Factory creates one operation per username, password and offline flag.
 */
package com.belsavik.talrovo.sdk.account.login;

import com.belsavik.talrovo.sdk.request.account.login.AccountLoginRequest;
import com.belsavik.talrovo.sdk.request.account.login.AccountLoginWithDeviceChangeRequest;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.common.ApiError;
import com.belsavik.talrovo.sdk.errorcodes.StatusCodes;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.writeaccount.AccountFileWriter.AccountFileWriterFactory;
import com.belsavik.talrovo.sdk.job.device.create.AuthTokenCreator;
import com.belsavik.talrovo.sdk.j.l.auth.PurchaseErrorBuilder;
import com.belsavik.talrovo.sdk.model.account.AuthToken;
import com.belsavik.talrovo.sdk.model.ticket.DeviceInfo;
import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;
import com.belsavik.talrovo.sdk.model.ticket.Outcome;
import com.belsavik.talrovo.sdk.model.ticket.ProductQuantity;
import com.belsavik.talrovo.sdk.model.ticket.PurchaseResult;
import com.belsavik.talrovo.sdk.model.remote.account.DeviceSwitchInfo;
import com.belsavik.talrovo.sdk.model.remote.account.LoginCredentials;
import com.belsavik.talrovo.sdk.model.remote.account.LoginResponse;
import com.belsavik.talrovo.sdk.model.remote.account.LoginStatus;
import com.belsavik.talrovo.sdk.events.EventPublisher;
import com.belsavik.talrovo.sdk.events.TicketResponseEvent;

public class LoginOperation implements ExecutableJob<PurchaseResult> {

    private final AccountLoginRequest loginApi;
    private final AccountLoginWithDeviceChangeRequest offlineLoginApi;
    private final AccountFileWriterFactory credentialStore;
    private final AuthTokenCreator tokenStore;
    private final LoginStateFetcher currentSession;
    /**
     * Publishes the TicketResponseEvent that announces the new session after a successful login.
     */
    private final EventPublisher errorFactory;

    /**
     * The credentials and the mode are fixed per instance, so each login attempt needs a new
     * operation from Factory.
     */
    private final String username;
    private final String password;
    private final boolean offline;

    /**
     * Package-private, so outside code builds instances through Factory.create.
     */
    LoginOperation(AccountLoginRequest loginApi, AccountLoginWithDeviceChangeRequest offlineLoginApi,
                   AccountFileWriterFactory credentialStore, AuthTokenCreator tokenStore,
                   LoginStateFetcher currentSession, EventPublisher errorFactory,
                   String username, String password, boolean offline) {
        this.loginApi = loginApi;
        this.offlineLoginApi = offlineLoginApi;
        this.credentialStore = credentialStore;
        this.tokenStore = tokenStore;
        this.currentSession = currentSession;
        this.errorFactory = errorFactory;

        this.username = username;
        this.password = password;
        this.offline = offline;
    }

    @Override
    public JobResult<PurchaseResult> execute() throws Throwable {

        // A failure reading the current session aborts the login with UNEXPECTED_ERROR rather than
        // assuming nobody is logged in.
        JobResult<OptionalDetails> sessionResult = currentSession.execute();
        if (sessionResult.hasFailure()) {
            return failureWithCause(ApiError.UNEXPECTED_ERROR, "Unexpected error",
                    sessionResult.getFailure());
        }

        // Refuse to log in while a different user is still logged in
        OptionalDetails details = sessionResult.getResult();
        // The same username passes this check, so logging in again as the current user repeats the
        // login; the comparison is case-sensitive.
        if (details.isPresent() && !details.getDetails().getName().equals(username)) {

            return failure(ApiError.ANOTHER_USER_LOGGED_IN,
                    "Another user is currently logged in. Please log out and retry.");
        }

        return performLogin();
    }

    /**
     * Both requests take the same LoginCredentials body and return a LoginResponse. A reported
     * failure goes to loginFailure, and any returned response goes to handleResponse.
     */
    private JobResult<PurchaseResult> performLogin() throws Throwable {

        LoginCredentials body = new LoginCredentials();
        body.setUsername(username);
        body.setPassword(password);

        JobResult<LoginResponse> result =
                (offline ? offlineLoginApi.handle(body) : loginApi.handle(body)).execute();
        if (result.hasFailure()) {
            return loginFailure(result.getFailure());
        }

        return handleResponse(result.getResult());
    }

    private JobResult<PurchaseResult> handleResponse(LoginResponse response) {

        String serial = response.getSerial();
        String label = response.getLabel();
        String name = response.getName();
        LoginStatus status = response.getStatus();

        // The status reason decides the branch. SUCCESS stores the token and the account.
        // FAILED_ACCOUNT_ASSIGNED_TO_ANOTHER_DEVICE returns device switch details to the caller.
        // Any other outcome becomes UNEXPECTED_REASON, with the raw reason appended to the
        // message.
        Outcome outcome = Outcome.parse(status.getReason());
        switch (outcome) {

            case SUCCESS:

                AuthToken token = new AuthToken(
                        response.getAuthentication().getToken(),
                        response.getAuthentication().getExpiry());

                // The token is saved before the account file, so if saving the token fails, no
                // account file is written and no event is published.
                JobResult<Void> tokenResult = tokenStore.create(token);
                if (tokenResult.hasFailure()) {
                    return failureWithCause(ApiError.TOKEN_SAVE_FAILED, "Failed saving the authentication token",
                            tokenResult.getFailure());
                }

                return succeed(serial, label, name);

            case FAILED_ACCOUNT_ASSIGNED_TO_ANOTHER_DEVICE:

                return deviceSwitch(serial, label, name, status);

            default:

                return failure(ApiError.UNEXPECTED_REASON,
                        "Unexpected reason in the server response: " + status.getReason());
        }
    }

    /**
     * Writes the account record through a writer created for this DeviceInfo, then builds a
     * SUCCESS result with a null quantity. The session event is published only after the write
     * succeeds, so listeners never hear of an account that failed to save.
     */
    private JobResult<PurchaseResult> succeed(String serial, String label, String name) {

        DeviceInfo deviceInfo = new DeviceInfo(name, serial, label);
        JobResult<Void> saveResult = credentialStore.create(deviceInfo).execute();
        if (saveResult.hasFailure()) {
            return failureWithCause(ApiError.UNEXPECTED_ERROR, "Unexpected error", saveResult.getFailure());
        }

        PurchaseResult result =
                new PurchaseResult(null, Outcome.SUCCESS, deviceInfo);

        saveSession(deviceInfo);
        return new JobResult<>(result, null);
    }

    /**
     * Listeners receive the DeviceInfo wrapped in OptionalDetails, the same wrapper type that
     * LoginStateFetcher returns for a logged-in account.
     */
    private void saveSession(DeviceInfo deviceInfo) {
        TicketResponseEvent event = new TicketResponseEvent(new OptionalDetails(deviceInfo));
        errorFactory.publish(event);
    }

    /**
     * This is not an error path: the JobResult succeeds with a PurchaseResult holding the device
     * info and a ProductQuantity built from the switch info. No token or account file is saved
     * here. Only a missing DeviceSwitchInfo turns it into DEVICE_SWITCH_MISSING.
     */
    private JobResult<PurchaseResult> deviceSwitch(String serial, String label,
                                                   String name, LoginStatus status) {
        DeviceSwitchInfo info = status.getDeviceSwitchInfo();
        if (info == null) {
            return failure(ApiError.DEVICE_SWITCH_MISSING,
                    "Device switch information missing from server response.");
        }

        DeviceInfo deviceInfo = new DeviceInfo(name, serial, label);
        ProductQuantity quantity = new ProductQuantity(info);

        PurchaseResult result = new PurchaseResult(quantity,
                Outcome.FAILED_ACCOUNT_ASSIGNED_TO_ANOTHER_DEVICE, deviceInfo);
        return new JobResult<>(result, null);
    }


    /**
     * A "UserServiceError" with INVALID_CREDENTIALS becomes ApiError.INVALID_CREDENTIALS, and one
     * with USER_BLOCKED becomes ApiError.USER_BLOCKED. Any other cause is passed to the same
     * builder under the "account.login" key.
     */
    private JobResult<PurchaseResult> loginFailure(ErrorCause cause) {

        PurchaseErrorBuilder errorBuilder =
                new PurchaseErrorBuilder.Builder("account.login")
                        .add("UserServiceError", StatusCodes.INVALID_CREDENTIALS,
                                "account.login", ApiError.INVALID_CREDENTIALS,
                                "Username or password is invalid.")
                        .add("UserServiceError", StatusCodes.USER_BLOCKED,
                                "account.login", ApiError.USER_BLOCKED,
                                "User is blocked")
                        .build();
        return new JobResult<>(null, errorBuilder.build(cause));
    }

    /**
     * failure and failureWithCause differ only in whether a cause is attached; both go through
     * failed, which returns a null result.
     */
    private JobResult<PurchaseResult> failure(Integer code, String message) {
        return failed(new ApiError(code, message));
    }

    private JobResult<PurchaseResult> failureWithCause(Integer code, String message,
                                                       ErrorCause cause) {
        return failed(new ApiError(code, message, cause));
    }

    private JobResult<PurchaseResult> failed(ApiError error) {
        return new JobResult<>(null, error);
    }

    /**
     * Holds the collaborators shared by all logins, so callers pass only the per-attempt username,
     * password and offline flag to create.
     */
    public static class Factory {

        private final AccountFileWriterFactory credentialStore;
        private final AuthTokenCreator tokenStore;
        private final AccountLoginRequest loginApi;
        private final AccountLoginWithDeviceChangeRequest offlineLoginApi;
        private final LoginStateFetcher currentSession;
        private final EventPublisher errorFactory;

        public Factory(
                AccountFileWriterFactory credentialStore,
                AuthTokenCreator tokenStore,
                AccountLoginRequest loginApi,
                AccountLoginWithDeviceChangeRequest offlineLoginApi,
                LoginStateFetcher currentSession,
                EventPublisher errorFactory) {

            this.credentialStore = credentialStore;
            this.tokenStore = tokenStore;
            this.loginApi = loginApi;
            this.offlineLoginApi = offlineLoginApi;
            this.currentSession = currentSession;
            this.errorFactory = errorFactory;

        }

        /**
         * The arguments are reordered here to match the LoginOperation constructor, which takes
         * the two login requests first.
         */
        public LoginOperation create(String username, String password, boolean offline) {
            return new LoginOperation(loginApi, offlineLoginApi, credentialStore, tokenStore, currentSession,
                    errorFactory, username, password, offline);
        }
    }
}
