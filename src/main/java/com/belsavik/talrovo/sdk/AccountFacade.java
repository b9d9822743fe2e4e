package com.belsavik.talrovo.sdk;

import com.belsavik.talrovo.sdk.account.command.UserRegistrationCommand;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.account.login.LoginOperation;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.job.account.login.RegistrationLogin;
import com.belsavik.talrovo.sdk.logout.LogoutCommand;
import com.belsavik.talrovo.sdk.model.ticket.DeviceInfo;
import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;
import com.belsavik.talrovo.sdk.model.ticket.PurchaseResult;
import com.belsavik.talrovo.sdk.passwordchange.AccountPasswordCommand;
import com.belsavik.talrovo.sdk.passwordchange.PasswordChangeService;

/**
 * The customer account: login status, login (with a password or an external token), logout,
 * creation and password change or reset. The plugin's obfuscated names follow the declaration
 * order per parameter list: every method is a(...) except fetchLoginStatus and changePassword,
 * which are b(...).
 */
public class AccountFacade {

    private final ServiceLocator serviceLocator;
    private final CallbackDispatcher dispatcher;

    AccountFacade(final ServiceLocator locator, final CallbackDispatcher dispatcher) {
        this.serviceLocator = locator;
        this.dispatcher = dispatcher;
    }

    /**
     * With deviceChange, an account assigned to another device moves to this one; without it,
     * such a login ends in the outcome FAILED_ACCOUNT_ASSIGNED_TO_ANOTHER_DEVICE and the device
     * change information.
     */
    public void login(final String username, final String password, final boolean deviceChange,
                      final ResultCallback<PurchaseResult> callback) {
        dispatcher.dispatchCall(serviceLocator.get(LoginOperation.Factory.class)
                .create(username, password, deviceChange), callback);
    }

    /**
     * Logs in with a token of an external identity provider; needs the "external-authentication"
     * entitlement.
     */
    public void loginWithExternalToken(final String externalToken, final boolean deviceChange,
                                       final ResultCallback<PurchaseResult> callback) {
        dispatcher.dispatchCall(serviceLocator.get(RegistrationLogin.Factory.class)
                .create(externalToken, deviceChange), callback);
    }

    public void logout(final ResultCallback<Void> callback) {
        dispatcher.dispatch(LogoutCommand.class, callback);
    }

    /**
     * Creates an account and logs it in on this device.
     */
    public void createAccount(final String username, final String password,
                              final ResultCallback<DeviceInfo> callback) {
        dispatcher.dispatchCall(serviceLocator.get(UserRegistrationCommand.Factory.class)
                .create(username, password), callback);
    }

    public void resetPassword(final String username, final ResultCallback<Void> callback) {
        dispatcher.dispatchCall(serviceLocator.get(AccountPasswordCommand.AccountPasswordCommandFactory.class)
                .create(username), callback);
    }

    /**
     * The login status on the calling thread.
     */
    public ApiResult<OptionalDetails> getLoginStatus() {
        return new ApiResult<>(serviceLocator.get(LoginStateFetcher.class).execute());
    }

    public void fetchLoginStatus(final ResultCallback<OptionalDetails> callback) {
        dispatcher.dispatch(LoginStateFetcher.class, callback);
    }

    public void changePassword(final String existingPassword, final String newPassword,
                               final ResultCallback<Void> callback) {
        final PasswordChangeService service = serviceLocator.get(PasswordChangeService.class);
        dispatcher.dispatchCall(() -> service.changePassword(existingPassword, newPassword), callback);
    }
}
