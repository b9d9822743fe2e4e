package com.belsavik.talrovo.sdk;

import android.app.Application;

import com.belsavik.talrovo.sdk.config2.ConfigurationLoader;
import com.belsavik.talrovo.sdk.crypto.RsaSignatureVerifier;
import com.belsavik.talrovo.sdk.data.model.config.SdkConfig;
import com.belsavik.talrovo.sdk.di.DefaultPathModule;
import com.belsavik.talrovo.sdk.di.DefaultServiceModule;
import com.belsavik.talrovo.sdk.di.DefaultSessionModule;
import com.belsavik.talrovo.sdk.exception.SdkConfigurationException;
import com.belsavik.talrovo.sdk.exception.SdkMigrationException;
import com.belsavik.talrovo.sdk.helper.ErrorConverter;
import com.belsavik.talrovo.sdk.injection.AppServiceLocator;
import com.belsavik.talrovo.sdk.injection.ExtendedServiceLocator;
import com.belsavik.talrovo.sdk.injection.ModuleServiceLocator;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.migration2.DataMigrationTask;
import com.belsavik.talrovo.sdk.model.migration.MigrationData;
import com.belsavik.talrovo.sdk.platform.PlatformModule;
import com.belsavik.talrovo.sdk.storage2.FileStorageModule;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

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
        platformModules.add(new DefaultServiceModule(config, application));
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
}
