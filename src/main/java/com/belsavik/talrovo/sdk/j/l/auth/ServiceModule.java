/*
 * Wires the broker authentication objects into the service locator's storage. configure builds
 * them in dependency order, because each constructor takes objects made just before it. It starts
 * with the token and header sources and the shared ResponseHandler, then the encrypted request
 * factory and the device install and login requests. The startup task and RegistrationCheck that
 * use those come next, with CallFactory and the BrokerRequest factory on top. Every built object
 * is bound into storage, and the same instances are shared wherever they are passed on, while
 * host, brand, version and key material come from the SdkConfig given to the constructor.
 */
package com.belsavik.talrovo.sdk.j.l.auth;

import com.belsavik.talrovo.sdk.helper.CipherSession;
import com.belsavik.talrovo.sdk.crypto.CryptoSupport;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.job.JobListenerAdapter;
import com.belsavik.talrovo.sdk.account.logout.AccountLogout;
import com.belsavik.talrovo.sdk.account.fetch.AccountFileReader;
import com.belsavik.talrovo.sdk.device.info.DeviceInfoJob;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.http.HttpHeadersBuilder;
import com.belsavik.talrovo.sdk.http.HttpRequestJob;
import com.belsavik.talrovo.sdk.job.device.create.AuthTokenCreator;
import com.belsavik.talrovo.sdk.job.device.create.AuthTokenStore;
import com.belsavik.talrovo.sdk.job.device.create.DeviceAccountCreator;
import com.belsavik.talrovo.sdk.job.device.load.AuthTokenLoader;
import com.belsavik.talrovo.sdk.job.device.load.DeviceAccountLoader;
import com.belsavik.talrovo.sdk.job.device.registration.DeviceRegistrationCommand;
import com.belsavik.talrovo.sdk.job.device.registration.RegistrationCheck;
import com.belsavik.talrovo.sdk.job.device.registration.ServiceStartupTask;
import com.belsavik.talrovo.sdk.job.device.login.AccountLoginCommand;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.data.model.config.SdkConfig;
import com.belsavik.talrovo.sdk.events.EventPublisher;
import com.belsavik.talrovo.sdk.crypto.RandomBytesSource;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestFactories;
import com.belsavik.talrovo.sdk.threading.Scheduler;
import com.belsavik.talrovo.sdk.request.device.DeviceInstallRequest;
import com.belsavik.talrovo.sdk.request.device.DeviceLoginRequest;

import java.util.Map;

public class ServiceModule extends com.belsavik.talrovo.sdk.injection.key.ServiceModule {

    /**
     * Read during configure for the version, hostname, brand id and key material.
     */
    private SdkConfig sessionConfig;

    public ServiceModule(SdkConfig sessionConfig) {
        this.sessionConfig = sessionConfig;
    }

    @Override
    protected void configure(ServiceLocator serviceLocator, Map<DependencyKey, Object> storage) {
        CryptoSupport.TokenService cryptoSupport = serviceLocator.get(CryptoSupport.TokenService.class);
        RandomBytesSource randomBytesSource = serviceLocator.get(RandomBytesSource.class);
        TokenProvider tokenProvider = new TokenProvider(cryptoSupport, randomBytesSource);
        bind(storage, tokenProvider);

        // One ErrorMapper instance is shared by ResponseHandler and DeviceRequestFactory, so both
        // convert broker errors the same way.
        ErrorMapper errorMapper = new ErrorMapper();

        ResponseHandler responseHandler = new ResponseHandler(
                serviceLocator.get(AccountFileReader.class),
                serviceLocator.get(AccountLogout.class),
                serviceLocator.get(AuthTokenStore.Factory.class),
                serviceLocator.get(EventPublisher.class),
                errorMapper
        );
        bind(storage, responseHandler);

        // This ProfileLoader builds the request headers for both device requests and
        // BrokerRequest.
        ProfileLoader profileLoader = new ProfileLoader(
                serviceLocator.get(AuthTokenLoader.class),
                serviceLocator.get(DeviceInfoJob.class),
                sessionConfig.getVersion()
        );
        bind(storage, profileLoader);

        // Every encrypted request made from this factory reports to the single responseHandler, so
        // session-invalid errors and expiring tokens are handled the same way for device and
        // broker calls.
        EncryptedRequest.EncryptedRequestFactory encryptedRequestFactory = new EncryptedRequest.EncryptedRequestFactory(
                sessionConfig.getHostname(),
                sessionConfig.getBrandId(),
                serviceLocator.get(HttpHeadersBuilder.class),
                createCipherFactory(serviceLocator),
                serviceLocator.get(HttpRequestJob.Factory.class),
                serviceLocator.get(JsonMapper.class),
                responseHandler
        );
        bind(storage, encryptedRequestFactory);

        // Device requests take the encrypted request factory directly rather than CallFactory, so
        // install and login calls do not pass through the RegistrationCheck that they serve.
        DeviceRequest.DeviceRequestFactory deviceRequestFactory = new DeviceRequest.DeviceRequestFactory(
                serviceLocator.get(JsonMapper.class),
                profileLoader,
                encryptedRequestFactory,
                errorMapper
        );
        bind(storage, deviceRequestFactory);
        // Bound a second time under the RequestFactories.RequestFactory key, so lookups by that
        // type reach the same instance.
        bind(storage, deviceRequestFactory, RequestFactories.RequestFactory.class);

        DeviceInstallRequest installJob = new DeviceInstallRequest(deviceRequestFactory);
        bind(storage, installJob);

        DeviceLoginRequest loginJob = new DeviceLoginRequest(deviceRequestFactory);
        bind(storage, loginJob);

        // The startup task wraps a DeviceRegistrationCommand built from the install and login
        // requests, the device account loader and the token provider.
        ServiceStartupTask brokerCall = createBrokerCall(
                serviceLocator,
                installJob,
                loginJob,
                serviceLocator.get(DeviceAccountLoader.class),
                tokenProvider
        );
        bind(storage, brokerCall);

        // RegistrationCheck must exist before CallFactory, which hands it to every
        // AuthenticatedCall it creates.
        RegistrationCheck registrationCheck = createBrokerClient(serviceLocator, brokerCall);
        bind(storage, registrationCheck);

        CallFactory callFactory = new CallFactory(registrationCheck);
        bind(storage, callFactory);

        // Entitlements gate each BrokerRequest, and the JsonMapper here merges the header into the
        // request bodies.
        BrokerRequest.BrokerRequestFactory brokerRequestFactory = new BrokerRequest.BrokerRequestFactory(
                serviceLocator.get(Entitlements.class),
                encryptedRequestFactory,
                callFactory,
                profileLoader,
                serviceLocator.get(JsonMapper.class)
        );
        bind(storage, brokerRequestFactory);
    }

    /**
     * The key is built once from the configured key material and handed, with the
     * RandomBytesSource, to the factory that creates a CipherSession per encrypted request.
     */
    private CipherSession.CipherSessionFactory createCipherFactory(ServiceLocator serviceLocator) {
        return new CipherSession.CipherSessionFactory(
                new CryptoSupport.KeyBuilder().build(sessionConfig.getKeyMaterial()),
                serviceLocator.get(RandomBytesSource.class));
    }

    /**
     * Pairs the registration command with the shared Scheduler and a new listener adapter factory
     * in one ServiceStartupTask.
     */
    private ServiceStartupTask createBrokerCall(ServiceLocator serviceLocator,
                                                DeviceInstallRequest installJob,
                                                DeviceLoginRequest loginJob,
                                                DeviceAccountLoader sync,
                                                TokenProvider tokenProvider) {
        DeviceRegistrationCommand callAdapter = createCallAdapter(
                serviceLocator,
                installJob,
                loginJob,
                sync,
                tokenProvider
        );
        return new ServiceStartupTask(
                serviceLocator.get(Scheduler.class),
                new JobListenerAdapter.ListenerAdapterFactory(),
                callAdapter
        );
    }

    /**
     * The command also receives the account creator factory, AuthTokenCreator and EventPublisher
     * from the locator.
     */
    private DeviceRegistrationCommand createCallAdapter(ServiceLocator serviceLocator,
                                                        DeviceInstallRequest installJobFactory,
                                                        DeviceLoginRequest loginJobFactory,
                                                        DeviceAccountLoader deviceUserLoader,
                                                        TokenProvider tokenProvider) {
        return new DeviceRegistrationCommand(
                installJobFactory,
                loginJobFactory,
                deviceUserLoader,
                serviceLocator.get(DeviceAccountCreator.DeviceAccountCreatorFactory.class),
                serviceLocator.get(AuthTokenCreator.class),
                tokenProvider,
                serviceLocator.get(EventPublisher.class)
        );
    }

    /**
     * Pairs the locator's AccountLoginCommand with the startup task in the RegistrationCheck.
     */
    private RegistrationCheck createBrokerClient(ServiceLocator serviceLocator, ServiceStartupTask brokerCall) {
        return new RegistrationCheck(serviceLocator.get(AccountLoginCommand.class), brokerCall);
    }
}
