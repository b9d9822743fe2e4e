package com.belsavik.talrovo.sdk.storage;

import com.belsavik.talrovo.sdk.account.logout.AccountLogout;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.job.device.log.EventLog;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.reset.DeviceResetOperation;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.writeaccount.AccountFileWriter;

import java.util.Map;

/**
 * Until their modules compile, binds the storage jobs that migration and reset need, as those
 * modules bind them: the user account writer (account.module.RegistrationModule) and the device
 * reset (cache.modules.CacheModule). Each binding goes when its module joins the task list.
 */
public class StorageJobsModule extends ServiceModule {

    @Override
    protected void configure(ServiceLocator locator, Map<DependencyKey, Object> bindings) {
        final FileStore fileStore = locator.get(FileStore.class);
        final JsonMapper jsonMapper = locator.get(JsonMapper.class);

        bind(bindings, new AccountFileWriter.AccountFileWriterFactory(fileStore, jsonMapper));

        bind(bindings, new DeviceResetOperation(
                locator.get(EventLog.class),
                locator.get(AccountLogout.class),
                locator.get(Entitlements.class)));
    }
}
