/*
 * Runs device registration as a job. It loads the stored device account, then either logs in with
 * that account's id and key or fetches a fresh token and installs the device. Credentials from the
 * response are saved as an AuthToken. Only on the install path is a device account then recorded
 * from the returned key and the token. Failures while loading, saving the token or creating the
 * account become UNEXPECTED_ERROR DeviceAuthenticationExceptions. A login or install failure whose
 * cause chain holds UserServiceError with CODE_7 becomes a CODE_100 "Device Blocked" error, which
 * is also published as a ConfigEvent.
 */
package com.belsavik.talrovo.sdk.job.device.registration;

import com.belsavik.talrovo.sdk.storage.cache.CacheKey;
import com.belsavik.talrovo.sdk.storage.cache.CachedFile;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.authentication.DeviceAuthenticationException;
import com.belsavik.talrovo.sdk.errorcodes.StatusCodes;
import com.belsavik.talrovo.sdk.job.Job;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.device.create.AuthTokenCreator;
import com.belsavik.talrovo.sdk.job.device.create.DeviceAccountCreator;
import com.belsavik.talrovo.sdk.job.device.load.DeviceAccountLoader;
import com.belsavik.talrovo.sdk.j.l.auth.TokenProvider;
import com.belsavik.talrovo.sdk.model.account.AuthToken;
import com.belsavik.talrovo.sdk.model.account.DeviceAccount;
import com.belsavik.talrovo.sdk.request.device.DeviceInstallRequest;
import com.belsavik.talrovo.sdk.request.device.DeviceLoginRequest;
import com.belsavik.talrovo.sdk.events.ConfigEvent;
import com.belsavik.talrovo.sdk.events.EventPublisher;

/**
 * Registers the device: logs in when a complete device account exists, installs the device otherwise.
 */
public class DeviceRegistrationCommand implements Job<Void> {
    private final TokenProvider tokenProvider;
    private final DeviceInstallRequest deviceInstallRequest;
    private final DeviceLoginRequest deviceLoginRequest;
    private final DeviceAccountLoader deviceAccountLoader;
    private final DeviceAccountCreator.DeviceAccountCreatorFactory deviceAccountCreatorFactory;
    private final AuthTokenCreator authTokenCreator;
    private final EventPublisher eventPublisher;
    
    public DeviceRegistrationCommand(
            DeviceInstallRequest deviceInstallRequest,
            DeviceLoginRequest deviceLoginRequest,
            DeviceAccountLoader deviceAccountLoader,
            DeviceAccountCreator.DeviceAccountCreatorFactory deviceAccountCreatorFactory,
            AuthTokenCreator authTokenCreator,
            TokenProvider tokenProvider,
            EventPublisher eventPublisher) {
        this.deviceInstallRequest = deviceInstallRequest;
        this.deviceLoginRequest = deviceLoginRequest;
        this.deviceAccountLoader = deviceAccountLoader;
        this.deviceAccountCreatorFactory = deviceAccountCreatorFactory;
        this.authTokenCreator = authTokenCreator;
        this.tokenProvider = tokenProvider;
        this.eventPublisher = eventPublisher;
    }
    
    @Override
    public JobResult<Void> execute() throws Throwable {
        final JobResult<DeviceAccount> deviceAccountResult = deviceAccountLoader.execute();
        if (deviceAccountResult.hasFailure()) {
            // A loader failure stops registration before any request is sent.
            return unexpectedError(deviceAccountResult.getFailure());
        }
        
        // The account may be null; isComplete treats null as incomplete, so the install path runs.
        DeviceAccount deviceAccount = deviceAccountResult.getResult();
        return register(deviceAccount);
    }
    
    private JobResult<Void> register(DeviceAccount account) throws Throwable {
        // The request body reuses CachedFile fields. On login the mime type carries the account id
        // and the path carries the key. On install the mime type is null and the path carries the
        // new app password.
        CachedFile body = new CachedFile();
        // Non-null only on the install path; activate relies on this to decide whether to create
        // an account.
        final String appPassword;
        JobResult<CacheKey> registerDeviceResult;
        if (isComplete(account)) {
            // The DeviceAccount is complete
            // We will login and not acquire a new appPassword
            body.setMimeType(account.getId());
            body.setPath(account.getKey());
            appPassword = null;
            registerDeviceResult = deviceLoginRequest.handle(body).execute();
        } else {
            // No complete account exists, we need acquire the AppPassword and install the device.
            appPassword = tokenProvider.getToken();
            body.setMimeType(null);
            body.setPath(appPassword);
            registerDeviceResult = deviceInstallRequest.handle(body).execute();
        }
        // Only a failed login or install request goes through the blocked-device check; other
        // failures are wrapped as unexpected.
        if (registerDeviceResult.hasFailure()) {
            return handleError(registerDeviceResult.getFailure());
        }
        
        final CacheKey key = registerDeviceResult.getResult();
        // Built from the response credentials' user id and secret, so a response without
        // credentials would throw a NullPointerException here.
        final AuthToken authToken =
                new AuthToken(key.getCredentials().getUserId(), key.getCredentials().getSecret());
        
        // The token is stored before activation, so a failed account creation still leaves the
        // token saved.
        final JobResult<Void> createAuthToken = authTokenCreator.create(authToken);
        if (createAuthToken.hasFailure()) {
            return unexpectedError(createAuthToken.getFailure());
        }
        // Passes the key from the response, not the stored account's key, together with the
        // password, which is null on the login path.
        return activate(key.getKey(), appPassword);
    }

    private JobResult<Void> handleError(final ErrorCause cause) {
        // A matching cause anywhere in the chain turns the failure into a blocked-device error and
        // triggers an event. For example, an outer cause wrapping UserServiceError/CODE_7 still
        // matches.
        if (hasCredentials(cause)) {
            final DeviceAuthenticationException error = new DeviceAuthenticationException(
                    DeviceAuthenticationException.CODE_100,
                    "Device Blocked",
                    cause);
            notifyBlocked(error);
            // The original cause stays attached as the inner cause of the new exception.
            return new JobResult<>(null, error);
        }
        // Failures without the blocked code are returned unchanged, not wrapped.
        return new JobResult<>(null, cause);
    }

    private boolean hasCredentials(ErrorCause cause) {
        // Walks from the outermost cause inward until getCause returns null. Every cause visited
        // must have a non-null domain, because equals is called on it.
        while (cause != null) {
            if (cause.getDomain().equals("UserServiceError") &&
                    cause.getCode().equals(StatusCodes.CODE_7)) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }
    
    private void notifyBlocked(DeviceAuthenticationException exception) {
        ConfigEvent configEvent = new ConfigEvent(exception);
        // Listeners learn of the block through a ConfigEvent carrying the exception; the caller
        // also receives it as the job failure.
        eventPublisher.publish(configEvent);
    }
    
    //region Activation
    
    private JobResult<Void> activate(String accountKey, String appPassword) {
        // Only a fresh install (non-null password) records a new device account; a login returns
        // success without writing anything.
        if (appPassword != null) {
            final JobResult<Void> createAccountResult =
                    deviceAccountCreatorFactory.create(accountKey, appPassword).execute();
            if (createAccountResult.hasFailure()) {
                return unexpectedError(createAccountResult.getFailure());
            }
        }
        // Success is a result with neither a value nor a failure.
        return new JobResult<>(null, null);
    }
    
    //endregion
    
    private boolean isComplete(DeviceAccount deviceAccount) {
        // Both id and key are required; an account with an id but no key still goes through
        // install and gets a new password.
        return deviceAccount != null &&
                deviceAccount.getId() != null &&
                deviceAccount.getKey() != null;
    }
    
    /**
     * Wraps any cause with UNEXPECTED_ERROR so callers see one exception type for internal
     * failures.
     */
    private JobResult<Void> unexpectedError(ErrorCause cause) {
        return new JobResult<>(null, new DeviceAuthenticationException(
                DeviceAuthenticationException.UNEXPECTED_ERROR,
                "Unexpected error",
                cause));
    }
}
