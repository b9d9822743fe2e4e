package com.belsavik.talrovo.sdk.storage;

import com.belsavik.talrovo.sdk.account.logout.AccountLogout;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.job.device.log.EventLog;
import com.belsavik.talrovo.sdk.reset.DeviceResetOperation;

import java.util.Map;

/**
 * Until its module compiles, binds the storage job that reset needs, as that module binds it:
 * the device reset (cache.modules.CacheModule). The binding goes when its module joins the task
 * list.
 */
public class StorageJobsModule extends ServiceModule {

    @Override
    protected void configure(ServiceLocator locator, Map<DependencyKey, Object> bindings) {
        bind(bindings, new DeviceResetOperation(
                locator.get(EventLog.class),
                locator.get(AccountLogout.class),
                locator.get(Entitlements.class)));
    }
}
