/*
 * Registers a new account from a username and password and, on success, stores the returned
 * session token and device info, returning that DeviceInfo. execute refuses to register while
 * LoginStateFetcher reports a logged-in user. Otherwise registerUser sends an AccountCreateRequest
 * through AccountCreateHandler, and createAccount persists the result through AuthTokenCreator and
 * a writer from AccountFileWriterFactory. Failures come back as a JobResult with no result and an
 * AccountError. Service rejections are mapped by status code, and other failures become
 * UNEXPECTED_ERROR with the original cause kept.
 */
package com.belsavik.talrovo.sdk.account.command;

import com.belsavik.talrovo.sdk.handler.create.AccountCreateHandler;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.account.AccountError;
import com.belsavik.talrovo.sdk.errorcodes.StatusCodes;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.writeaccount.AccountFileWriter;
import com.belsavik.talrovo.sdk.job.device.create.AuthTokenCreator;
import com.belsavik.talrovo.sdk.j.l.auth.PurchaseErrorBuilder;
import com.belsavik.talrovo.sdk.model.account.AuthToken;
import com.belsavik.talrovo.sdk.model.ticket.DeviceInfo;
import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;
import com.belsavik.talrovo.sdk.data.api.account.AccountCreateRequest;
import com.belsavik.talrovo.sdk.data.api.account.AccountCreateResponse;

public class UserRegistrationCommand implements ExecutableJob<DeviceInfo> {

    /**
     * Final and set once. The four services come from the Factory and are shared, while username
     * and password belong to this command only.
     */
    private final AccountCreateHandler registrationService;
    private final AuthTokenCreator deviceService;
    private final AccountFileWriter.AccountFileWriterFactory sessionHandler;
    private final LoginStateFetcher loginStatusService;
    private final String username;
    private final String password;

    /**
     * Package-private, so outside code creates commands through Factory.create.
     */
    UserRegistrationCommand(AccountCreateHandler registrationService,
            AuthTokenCreator deviceService,
            AccountFileWriter.AccountFileWriterFactory sessionHandler,
            LoginStateFetcher loginStatusService,
            String username,
            String password
    ) {
        this.registrationService = registrationService;
        this.deviceService = deviceService;
        this.sessionHandler = sessionHandler;
        this.loginStatusService = loginStatusService;
        this.username = username;
        this.password = password;
    }

    @Override
    public JobResult<DeviceInfo> execute() throws Throwable {
        JobResult<OptionalDetails> loginStatusResult = loginStatusService.execute();
        // If the login state can't be read, no account is created.
        if (loginStatusResult.hasFailure()) {
            return buildErrorWithCause(
                    AccountError.UNEXPECTED_ERROR,
                    "Unexpected error",
                    loginStatusResult.getFailure()
            );
        }

        // Registration is refused instead of replacing the current session, so this command
        // succeeds only when no user is logged in.
        if (loginStatusResult.getResult().isPresent()) {
            return buildError(
                    AccountError.ANOTHER_USER_LOGGED_IN,
                    "Another user is currently logged in on this device."
            );
        } else {
            return registerUser();
        }
    }

    private JobResult<DeviceInfo> registerUser() throws Throwable {
        // This command does no validation of its own; bad values show up only as failures from the
        // registration call.
        AccountCreateRequest request = new AccountCreateRequest();
        request.setUsername(username);
        request.setPassword(password);

        JobResult<AccountCreateResponse> registrationResult =
                registrationService.handle(request).execute();

        if (registrationResult.hasFailure()) {
            // Rejections from the service go through the status-code table instead of becoming
            // UNEXPECTED_ERROR.
            return buildRegistrationError(registrationResult.getFailure());
        } else {
            return createAccount(registrationResult.getResult());
        }
    }

    // Stores the session token, then persists the new account's device info.
    private JobResult<DeviceInfo> createAccount(AccountCreateResponse response) {
        // The token and its expiry both come from the response session, so a successful response
        // must carry a non-null session for this to work.
        AuthToken authToken = new AuthToken(
                response.getSession().getToken(),
                response.getSession().getExpiry()
        );
        JobResult<Void> tokenResult = deviceService.create(authToken);
        // Returning here means device info is written only after the token is stored, so a failed
        // token write leaves no device info behind from this call.
        if (tokenResult.hasFailure()) {
            return buildErrorWithCause(
                    AccountError.UNEXPECTED_ERROR,
                    "Unexpected error",
                    tokenResult.getFailure()
            );
        }

        DeviceInfo deviceInfo = new DeviceInfo(
                response.getName(),
                response.getSerial(),
                response.getLabel()
        );

        // The writer factory makes a new job for this DeviceInfo, and its failure cause is wrapped
        // the same way as the token's.
        JobResult<Void> writeResult = sessionHandler.create(deviceInfo).execute();
        if (writeResult.hasFailure()) {
            return buildErrorWithCause(
                    AccountError.UNEXPECTED_ERROR,
                    "Unexpected error",
                    writeResult.getFailure()
            );
        }

        // The DeviceInfo returned is the same object that was just written.
        return new JobResult<DeviceInfo>(deviceInfo, null);
    }

    private JobResult<DeviceInfo> buildRegistrationError(ErrorCause failure) {
        // Maps the UserServiceError codes CODE_12, CODE_13 and CODE_14 under the account key to
        // invalid email, weak password and existing account, and build(failure) then turns the
        // registration failure into the error returned.
        PurchaseErrorBuilder error =
                new PurchaseErrorBuilder.Builder("account")
                        .add(
                                "UserServiceError",
                                StatusCodes.CODE_12,
                                "account",
                                AccountError.INVALID_EMAIL,
                                "The email supplied was not in a valid format."
                        )
                        .add(
                                "UserServiceError",
                                StatusCodes.CODE_13,
                                "account",
                                AccountError.WEAK_PASSWORD,
                                "The password provided is too weak."
                        )
                        .add(
                                "UserServiceError",
                                StatusCodes.CODE_14,
                                "account",
                                AccountError.ACCOUNT_EXISTS,
                                "An account with this username already exists"
                        )
                        .build();
        return new JobResult<DeviceInfo>(
                null, error.build(failure)
        );
    }

    private JobResult<DeviceInfo> buildError(
            final Integer code,
            final String message
    ) {
        // Used for the logged-in check, where there is no underlying cause.
        return buildErrorWithCause(code, message, null);
    }

    private JobResult<DeviceInfo> buildErrorWithCause(
            final Integer code,
            final String message,
            final ErrorCause failure
    ) {
        AccountError error = new AccountError(code, message, failure);
        return new JobResult<DeviceInfo>(null, error);
    }

    /**
     * Keeps the four shared services, so each create call supplies only the credentials for one
     * registration.
     */
    public static class Factory {

        private final AccountCreateHandler registrationService;
        private final AuthTokenCreator deviceService;
        private final AccountFileWriter.AccountFileWriterFactory sessionHandler;
        private final LoginStateFetcher loginStatusService;

        public Factory(
                AccountCreateHandler registrationService,
                AuthTokenCreator deviceService,
                AccountFileWriter.AccountFileWriterFactory sessionHandler,
                LoginStateFetcher loginStatusService
        ) {
            this.registrationService = registrationService;
            this.deviceService = deviceService;
            this.sessionHandler = sessionHandler;
            this.loginStatusService = loginStatusService;
        }

        public UserRegistrationCommand create(
                String username,
                String password
        ) {
            return new UserRegistrationCommand(
                    registrationService,
                    deviceService,
                    sessionHandler,
                    loginStatusService,
                    username,
                    password
            );
        }

    }

}
