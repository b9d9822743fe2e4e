package com.belsavik.talrovo.sdk;

import android.app.Application;

import com.belsavik.talrovo.sdk.config2.ConfigurationLoader;
import com.belsavik.talrovo.sdk.crypto.RsaSignatureVerifier;
import com.belsavik.talrovo.sdk.data.model.config.SdkConfig;
import com.belsavik.talrovo.sdk.device2.AndroidDeviceInfo;
import com.belsavik.talrovo.sdk.device2.AndroidIdProvider;
import com.belsavik.talrovo.sdk.di.DefaultPathModule;
import com.belsavik.talrovo.sdk.di.DefaultSessionModule;
import com.belsavik.talrovo.sdk.di.storage2.DefaultAsyncBackedStore;
import com.belsavik.talrovo.sdk.di.storage2.DefaultAsyncNamedStore;
import com.belsavik.talrovo.sdk.di.storage2.DefaultAsyncReader;
import com.belsavik.talrovo.sdk.di.storage2.DefaultAsyncWriter;
import com.belsavik.talrovo.sdk.di.storage2.DefaultFileStore;
import com.belsavik.talrovo.sdk.events.EventBus;
import com.belsavik.talrovo.sdk.events.EventPublisher;
import com.belsavik.talrovo.sdk.exception.SdkConfigurationException;
import com.belsavik.talrovo.sdk.exception.SdkMigrationException;
import com.belsavik.talrovo.sdk.helper.ErrorConverter;
import com.belsavik.talrovo.sdk.injection.AppServiceLocator;
import com.belsavik.talrovo.sdk.injection.ExtendedServiceLocator;
import com.belsavik.talrovo.sdk.injection.ModuleServiceLocator;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.job.JobExecutor;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.migration2.DataMigrationTask;
import com.belsavik.talrovo.sdk.model.migration.MigrationData;
import com.belsavik.talrovo.sdk.platform.Encoding;
import com.belsavik.talrovo.sdk.platform.Hashing;
import com.belsavik.talrovo.sdk.platform.LocalStorage;
import com.belsavik.talrovo.sdk.platform.PlatformModule;
import com.belsavik.talrovo.sdk.platform.Serialization;
import com.belsavik.talrovo.sdk.platform.Settings;
import com.belsavik.talrovo.sdk.platform.device.DeviceDetails;
import com.belsavik.talrovo.sdk.storage2.AsyncBackedStore;
import com.belsavik.talrovo.sdk.storage2.AsyncNamedStore;
import com.belsavik.talrovo.sdk.storage2.AsyncReader;
import com.belsavik.talrovo.sdk.storage2.AsyncWriter;
import com.belsavik.talrovo.sdk.storage2.FileStorageModule;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.storage2.ObfuscatingStorage;
import com.belsavik.talrovo.sdk.storage2.RawFileStore;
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
    private MigrationData migrationData;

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
     * A legacy install's data, migrated into the SDK's storage when the SDK starts.
     */
    public TalrovoSDKBuilder migrationData(final MigrationData migrationData) {
        this.migrationData = migrationData;
        return this;
    }

    /**
     * Loads and checks the configuration, then starts the SDK from it.
     *
     * @throws SdkConfigurationException carrying the loader's error when the configuration is
     *                                   refused (bad size, signature, expiry or version)
     * @throws SdkMigrationException carrying the migration's error when migration data was given
     *                               and could not be migrated (for example, a device account is
     *                               already stored)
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
        platformModules.add(new PlatformModule(application));
        platformModules.add(new DefaultPathModule(application));
        platformModules.add(new FileStorageModule(config, application));
        platformModules.add(new DefaultSessionModule());
        // new DefaultServiceModule(config, application) joins here with the network area, and
        // SchedulingModule and StoreModule go: DefaultServiceModule binds the same services.
        platformModules.add(new SchedulingModule());
        platformModules.add(new StoreModule(config, application));
        final ServiceLocator platform = new ModuleServiceLocator(platformModules);

        final ServiceLocator locator = new ExtendedServiceLocator(config, platform.exportModule());
        if (migrationData != null) {
            final JobResult<Void> migrated = locator.get(DataMigrationTask.Factory.class)
                    .create(migrationData)
                    .execute();
            if (migrated.hasFailure()) {
                throw new SdkMigrationException(migrated.getFailure());
            }
        }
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

    /**
     * The stores and the device details, built and bound as DefaultServiceModule builds and binds
     * them, until that module compiles.
     */
    private static final class StoreModule extends ServiceModule {

        private final SdkConfig config;
        private final Application application;

        StoreModule(final SdkConfig config, final Application application) {
            this.config = config;
            this.application = application;
        }

        @Override
        protected void configure(final ServiceLocator locator, final Map<DependencyKey, Object> bindings) {
            final ErrorConverter errorConverter = locator.get(ErrorConverter.class);
            final DeviceDetails deviceDetails = new AndroidDeviceInfo(application,
                    locator.get(AndroidIdProvider.class),
                    config.getDeviceInfoSetting(),
                    config.getDeviceInfoOption());
            final FileStore fileStore = new DefaultFileStore(
                    locator.get(ObfuscatingStorage.class),
                    locator.get(Serialization.Serializer.class),
                    locator.get(Hashing.Hasher.class),
                    locator.get(Encoding.Encoder.class),
                    locator.get(Settings.class),
                    errorConverter);
            final AsyncNamedStore namedStore = new DefaultAsyncNamedStore(fileStore);
            final AsyncBackedStore backedStore = new DefaultAsyncBackedStore(
                    locator.get(LocalStorage.class),
                    locator.get(Serialization.Serializer.class),
                    locator.get(Encoding.Encoder.class),
                    locator.get(Hashing.Hasher.class),
                    errorConverter);
            final AsyncWriter writer = new DefaultAsyncWriter(errorConverter);
            final AsyncReader reader = new DefaultAsyncReader(locator.get(RawFileStore.class), errorConverter);

            bind(bindings, deviceDetails, DeviceDetails.class);
            bind(bindings, deviceDetails);
            bind(bindings, namedStore, AsyncNamedStore.class);
            bind(bindings, namedStore);
            bind(bindings, fileStore, FileStore.class);
            bind(bindings, fileStore);
            bind(bindings, backedStore, AsyncBackedStore.class);
            bind(bindings, backedStore);
            bind(bindings, writer, AsyncWriter.class);
            bind(bindings, writer);
            bind(bindings, reader, AsyncReader.class);
            bind(bindings, reader);
        }
    }
}
