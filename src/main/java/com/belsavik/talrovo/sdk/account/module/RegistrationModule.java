/*
 * Binds the account session services: registration, login, logout, password reset, password
 * change, and login through RegistrationLogin. configure first builds one AccountFileWriterFactory
 * and one LoginStateFetcher, binds both, and hands those same objects to the services bound after
 * them. As a result, every service here reads login state and writes account files through shared
 * instances. All other dependencies are fetched from the ServiceLocator, which must be able to
 * supply each requested type.
 */
package com.belsavik.talrovo.sdk.account.module;

import com.belsavik.talrovo.sdk.handler.create.AccountCreateHandler;
import com.belsavik.talrovo.sdk.request.account.login.AccountLoginRequest;
import com.belsavik.talrovo.sdk.request.account.login.AccountLoginWithDeviceChangeRequest;
import com.belsavik.talrovo.sdk.request.account.logout.AccountLogoutRequest;
import com.belsavik.talrovo.sdk.request.account.management.AccountPasswordChangeRequest;
import com.belsavik.talrovo.sdk.request.account.management.AccountPasswordResetRequest;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.account.command.UserRegistrationCommand;
import com.belsavik.talrovo.sdk.account.fetch.AccountFileReader;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.account.login.LoginOperation;
import com.belsavik.talrovo.sdk.job.account.login.RegistrationLogin;
import com.belsavik.talrovo.sdk.logout.LogoutCommand;
import com.belsavik.talrovo.sdk.passwordchange.AccountPasswordCommand;
import com.belsavik.talrovo.sdk.passwordchange.PasswordChangeService;
import com.belsavik.talrovo.sdk.account.logout.AccountLogout;
import com.belsavik.talrovo.sdk.writeaccount.AccountFileWriter;
import com.belsavik.talrovo.sdk.job.device.create.AuthTokenCreator;
import com.belsavik.talrovo.sdk.job.device.registration.RegistrationCheck;
import com.belsavik.talrovo.sdk.job.auth.session.SessionFlag;
import com.belsavik.talrovo.sdk.job.device.load.AuthTokenLoader;
import com.belsavik.talrovo.sdk.job.device.create.AuthTokenStore;
import com.belsavik.talrovo.sdk.job.service.ServiceCallbacks;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.http.HttpHeadersBuilder;
import com.belsavik.talrovo.sdk.http.HttpRequestJob;
import com.belsavik.talrovo.sdk.j.p.ticketsync.SyncRequestHandler;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.events.EventPublisher;
import com.belsavik.talrovo.sdk.storage2.FileStore;

import java.util.Map;

/**
 * Binds registration, login, logout and password services. The platform (the app id) and the
 * environment (the host of the external token login) are fixed when the module is constructed.
 */
public class RegistrationModule extends ServiceModule {

    /**
     * Both strings are set once by the constructor and read only by the RegistrationLogin.Factory
     * binding, which receives environment before platform, the reverse of the constructor's
     * parameter order.
     */
    private final String environment;
    private final String platform;

    /**
     * Both parameters are plain strings, so a call that swaps them still compiles and passes the
     * wrong value on.
     */
    public RegistrationModule(String platform, String environment) {
        this.platform = platform;
        this.environment = environment;
    }

    @Override
    protected void configure(ServiceLocator serviceLocator, Map<DependencyKey, Object> serviceMap) {
        // Built from the locator's FileStore and JsonMapper; registration, login and
        // RegistrationLogin reuse this local instance instead of looking it up again.
        AccountFileWriter.AccountFileWriterFactory accountFileWriterFactory = new AccountFileWriter.AccountFileWriterFactory(
                serviceLocator.get(FileStore.class),
                serviceLocator.get(JsonMapper.class)
        );
        bind(serviceMap, accountFileWriterFactory);

        // Built from SessionFlag and AccountFileReader, then bound. The same object goes to every
        // service below that needs login state, so all of them share one fetcher.
        LoginStateFetcher loginStateFetcher = new LoginStateFetcher(
                serviceLocator.get(SessionFlag.class),
                serviceLocator.get(AccountFileReader.class)
        );
        bind(serviceMap, loginStateFetcher);

        // The registration factory gets the shared writer factory and login fetcher, so a new
        // account's device info is written through the same factory the login services use.
        bind(
                serviceMap,
                new UserRegistrationCommand.Factory(
                        serviceLocator.get(AccountCreateHandler.class),
                        serviceLocator.get(AuthTokenCreator.class),
                        accountFileWriterFactory,
                        loginStateFetcher
                )
        );

        bind(
                serviceMap,
                new LoginOperation.Factory(
                        accountFileWriterFactory,
                        serviceLocator.get(AuthTokenCreator.class),
                        serviceLocator.get(AccountLoginRequest.class),
                        serviceLocator.get(AccountLoginWithDeviceChangeRequest.class),
                        loginStateFetcher,
                        serviceLocator.get(EventPublisher.class)
                )
        );

        // LogoutCommand is bound as a single instance, not as a factory like the registration and
        // login services.
        bind(
                serviceMap,
                new LogoutCommand(
                        loginStateFetcher,
                        serviceLocator.get(AccountLogoutRequest.class),
                        serviceLocator.get(SyncRequestHandler.class),
                        serviceLocator.get(AccountLogout.class),
                        serviceLocator.get(EventPublisher.class)
                )
        );

        // Password reset takes only its request and no login fetcher.
        bind(
                serviceMap,
                new AccountPasswordCommand.AccountPasswordCommandFactory(
                        serviceLocator.get(AccountPasswordResetRequest.class)
                )
        );

        // Password change, unlike reset, also receives the shared login fetcher along with its
        // request.
        bind(
                serviceMap,
                new PasswordChangeService(
                        serviceLocator.get(AccountPasswordChangeRequest.class),
                        loginStateFetcher
                )
        );

        // This is the only binding that uses the strings stored in this module.
        bind(
                serviceMap,
                new RegistrationLogin.Factory(
                        serviceLocator.get(RegistrationCheck.class),
                        serviceLocator.get(AuthTokenStore.Factory.class),
                        serviceLocator.get(AuthTokenLoader.class),
                        loginStateFetcher,
                        serviceLocator.get(HttpRequestJob.Factory.class),
                        serviceLocator.get(AuthTokenCreator.class),
                        accountFileWriterFactory,
                        serviceLocator.get(Entitlements.class),
                        serviceLocator.get(HttpHeadersBuilder.class),
                        serviceLocator.get(JsonMapper.class),
                        serviceLocator.get(EventPublisher.class),
                        serviceLocator.get(ServiceCallbacks.class),
                        environment,
                        platform
                ));
    }

}
