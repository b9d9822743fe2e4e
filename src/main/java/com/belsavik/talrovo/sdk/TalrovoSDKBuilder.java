package com.belsavik.talrovo.sdk;

import android.app.Application;

import com.belsavik.talrovo.sdk.config2.ConfigurationLoader;
import com.belsavik.talrovo.sdk.crypto.RsaSignatureVerifier;
import com.belsavik.talrovo.sdk.data.model.config.SdkConfig;
import com.belsavik.talrovo.sdk.di.DefaultSessionModule;
import com.belsavik.talrovo.sdk.events.EventBus;
import com.belsavik.talrovo.sdk.events.EventPublisher;
import com.belsavik.talrovo.sdk.exception.SdkConfigurationException;
import com.belsavik.talrovo.sdk.helper.ErrorConverter;
import com.belsavik.talrovo.sdk.injection.AppServiceLocator;
import com.belsavik.talrovo.sdk.injection.ExtendedServiceLocator;
import com.belsavik.talrovo.sdk.injection.ModuleServiceLocator;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.job.JobExecutor;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.threading.Scheduler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds a TalrovoSDK from the app and the brand's signed configuration file.
 */
public class TalrovoSDKBuilder {

    private Application application;
    private InputStream configuration;

    TalrovoSDKBuilder() {
    }

    public TalrovoSDKBuilder application(final Application application) {
        this.application = application;
        return this;
    }

    /**
     * The brand's signed SDK Configuration file.
     */
    public TalrovoSDKBuilder configuration(final InputStream configuration) {
        this.configuration = configuration;
        return this;
    }

    /**
     * Loads and checks the configuration, then starts the SDK from it.
     *
     * @throws SdkConfigurationException carrying the loader's error when the configuration is
     *                                   refused (bad size, signature, expiry or version)
     */
    public TalrovoSDK build() {
        final JobResult<SdkConfig> loaded = ConfigurationLoader
                .create(configuration, new RsaSignatureVerifier(new ErrorConverter()))
                .execute();
        if (loaded.hasFailure()) {
            throw new SdkConfigurationException(loaded.getFailure());
        }
        return build(loaded.getResult());
    }

    /**
     * The step after the configuration check: the application locator, the platform stage, then
     * the full locator whose modules the platform stage's bindings feed.
     */
    TalrovoSDK build(final SdkConfig config) {
        final ServiceLocator app = new AppServiceLocator(config);

        final List<ServiceModule> platformModules = new ArrayList<>();
        platformModules.add(app.exportModule());
        // Joins here with the storage area, in this order: the platform module (storage stack,
        // settings, encoders, device ids), new DefaultPathModule(application).
        platformModules.add(new DefaultSessionModule());
        // new DefaultServiceModule(config, application) joins here with the storage and network
        // areas, and SchedulingModule goes: DefaultServiceModule binds the same two services.
        platformModules.add(new SchedulingModule());
        final ServiceLocator platform = new ModuleServiceLocator(platformModules);

        final ServiceLocator locator = new ExtendedServiceLocator(config, platform.exportModule());
        // The migration of legacy data, when given, runs here (storage area).
        return new TalrovoSDK(locator);
    }

    /**
     * The job executor and the event bus, bound as DefaultServiceModule binds them, until that
     * module compiles.
     */
    private static final class SchedulingModule extends ServiceModule {

        @Override
        protected void configure(final ServiceLocator locator, final Map<DependencyKey, Object> bindings) {
            final JobExecutor executor = new JobExecutor();
            bind(bindings, executor, Scheduler.class);
            bind(bindings, executor);
            final EventBus eventBus = new EventBus();
            bind(bindings, eventBus, EventPublisher.class);
            bind(bindings, eventBus);
        }
    }
}
