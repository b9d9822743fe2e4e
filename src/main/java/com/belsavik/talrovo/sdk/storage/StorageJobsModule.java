package com.belsavik.talrovo.sdk.storage;

import com.belsavik.talrovo.sdk.account.logout.AccountLogout;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.job.activation.update.PreferenceWriter;
import com.belsavik.talrovo.sdk.job.device.load.AppIdLoader;
import com.belsavik.talrovo.sdk.job.device.registration.RegistrationCheck;
import com.belsavik.talrovo.sdk.job.device.log.EventLog;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.reset.DeviceResetOperation;
import com.belsavik.talrovo.sdk.storage2.AsyncNamedStore;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.tasks.fetch.WalletIdTask;
import com.belsavik.talrovo.sdk.ticketdata.TicketMetadataReader;
import com.belsavik.talrovo.sdk.writeaccount.AccountFileWriter;

import java.util.Map;

/**
 * Until their modules compile, binds the storage jobs that migration and reset need, as those
 * modules bind them: the ticket store commands (wiring2.TicketingModule), the activation record
 * writer (activation.modules.TicketStorageModule), the user account writer
 * (account.module.RegistrationModule), the device reset (cache.modules.CacheModule) and the
 * wallet id task (tasks.TaskModule). Each binding goes when its module joins the task list.
 */
public class StorageJobsModule extends ServiceModule {

    @Override
    protected void configure(ServiceLocator locator, Map<DependencyKey, Object> bindings) {
        final FileStore fileStore = locator.get(FileStore.class);
        final JsonMapper jsonMapper = locator.get(JsonMapper.class);

        final TicketMetadataReader metadataReader = new TicketMetadataReader(fileStore, jsonMapper);
        final TicketsMetadataSaver metadataSaver = new TicketsMetadataSaver(fileStore, jsonMapper);
        final ProductSaveCommand.ProductSaveFactory productSaveFactory = new ProductSaveCommand.ProductSaveFactory(fileStore);
        final SaveBackupCommand.SaveBackupFactory saveBackupFactory = new SaveBackupCommand.SaveBackupFactory(
                locator.get(AsyncNamedStore.class), jsonMapper);
        bind(bindings, metadataReader);
        bind(bindings, metadataSaver);
        bind(bindings, productSaveFactory);
        bind(bindings, saveBackupFactory);
        bind(bindings, new SaveTicketsCommand.SaveTicketsFactory(
                productSaveFactory, metadataReader, metadataSaver, saveBackupFactory));

        bind(bindings, new PreferenceWriter.PreferenceWriterFactory(locator.get(AsyncNamedStore.class), jsonMapper));

        bind(bindings, new AccountFileWriter.AccountFileWriterFactory(fileStore, jsonMapper));

        bind(bindings, new DeviceResetOperation(
                locator.get(EventLog.class),
                locator.get(AccountLogout.class),
                locator.get(Entitlements.class)));

        bind(bindings, new WalletIdTask(locator.get(RegistrationCheck.class), locator.get(AppIdLoader.class)));
    }
}
