package com.belsavik.talrovo.sdk.storage2;

import android.app.Application;

import com.belsavik.talrovo.sdk.config2.KeyFormatter;
import com.belsavik.talrovo.sdk.crypto.NameObfuscator;
import com.belsavik.talrovo.sdk.data.model.config.SdkConfig;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.job.StorageMigration;
import com.belsavik.talrovo.sdk.platform.storage.MigrateToTalrovoFolderJob;

import java.io.File;
import java.util.Map;

/**
 * Builds the file layers under the SDK directory ("pathToTalrovoDirectory" must already be bound):
 * RawFileStore, ObfuscatedFileStore and ObfuscatingStorage, whose folder names are qualified by
 * the brand and environment. It starts the folder migration that every file operation waits for.
 */
public class FileStorageModule extends ServiceModule {

    private final SdkConfig config;
    private final Application application;

    public FileStorageModule(SdkConfig config, Application application) {
        this.config = config;
        this.application = application;
    }

    @Override
    protected void configure(ServiceLocator locator, Map<DependencyKey, Object> bindings) {
        final String root = locator.get(String.class, "pathToTalrovoDirectory");
        final NameObfuscator nameObfuscator = new NameObfuscator();
        final KeyFormatter keyFormatter = new KeyFormatter(config.getBrandId(), config.getEnvironment());

        final StorageMigration migration = new StorageMigration(new MigrateToTalrovoFolderJob(
                application.getFilesDir(), new File(root), nameObfuscator, keyFormatter));
        migration.start();

        final RawFileStore rawFileStore = new RawFileStore(new StoredFile.FileFactory(), migration);
        bind(bindings, rawFileStore);
        bind(bindings, new ObfuscatingStorage(
                new ObfuscatedFileStore(rawFileStore, nameObfuscator, root), keyFormatter));
    }
}
