/*
 * Registers the sync and device reset services. configure resolves each collaborator from the
 * ServiceLocator, builds a SyncTask and a DeviceResetOperation, and binds both into the dependency
 * map. Because the lookups happen inside configure, every service requested here has to be
 * available from the locator when this module is configured.
 */
package com.belsavik.talrovo.sdk.cache.modules;

import com.belsavik.talrovo.sdk.helper.ErrorConverter;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.account.logout.AccountLogout;
import com.belsavik.talrovo.sdk.job.cache.ProductStore;
import com.belsavik.talrovo.sdk.cache.loaders.TemplateUnpacker;
import com.belsavik.talrovo.sdk.cache.loaders.UniversalTicketsDownloader;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.enrolment.SyncBarcodeCommand;
import com.belsavik.talrovo.sdk.reset.DeviceResetOperation;
import com.belsavik.talrovo.sdk.cache.modules.sync.SyncTask;
import com.belsavik.talrovo.sdk.job.device.log.EventLog;
import com.belsavik.talrovo.sdk.j.p.ticketsync.SyncRequestHandler;
import com.belsavik.talrovo.sdk.j.p.ticketsync.SyncTimestampManager;

import java.util.Map;

public class CacheModule extends ServiceModule {

    @Override
    protected void configure(
        final ServiceLocator serviceLocator,
        final Map<DependencyKey, Object> map) {
        // SyncTask receives the template downloader and the unpacker, which each check
        // Entitlements themselves. It also gets its own Entitlements reference for the
        // account-based ticketing step.
        final SyncTask syncTask = new SyncTask(
            serviceLocator.get(ProductStore.class),
            serviceLocator.get(SyncRequestHandler.class),
            serviceLocator.get(UniversalTicketsDownloader.class),
            serviceLocator.get(TemplateUnpacker.class),
            serviceLocator.get(SyncTimestampManager.class),
            serviceLocator.get(ErrorConverter.class),
            serviceLocator.get(SyncBarcodeCommand.class),
            serviceLocator.get(Entitlements.class));

        final DeviceResetOperation deviceResetOperation = new DeviceResetOperation(
            serviceLocator.get(EventLog.class),
            serviceLocator.get(AccountLogout.class),
            serviceLocator.get(Entitlements.class));

        bind(map, syncTask);
        bind(map, deviceResetOperation);
    }

}
