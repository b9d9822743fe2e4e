/*
 * Builds the device-account services around one AsyncNamedStore taken from the locator and binds
 * each of them into the object map. AppIdLoader and AppPasswordLoader are kept in locals because
 * DeviceAccountLoader is built from those same two instances. As a result, the loader and the map
 * entries share these objects rather than each getting its own.
 */
package com.belsavik.talrovo.sdk.job.device;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.job.device.create.DeviceAccountCreator;
import com.belsavik.talrovo.sdk.job.device.load.AppIdLoader;
import com.belsavik.talrovo.sdk.job.device.load.AppPasswordLoader;
import com.belsavik.talrovo.sdk.job.device.load.DeviceAccountLoader;
import com.belsavik.talrovo.sdk.job.device.log.EventLog;
import com.belsavik.talrovo.sdk.storage2.AsyncNamedStore;

import java.util.Map;

public class DeviceServiceRegistry extends ServiceModule {

    @Override
    protected void configure(
            ServiceLocator localLocator,
            Map<DependencyKey, Object> objectMap) {
        // The app-id loader, app-password loader, account-creator factory and EventLog all receive
        // this single store instance.
        final AsyncNamedStore namedStore = localLocator.get(AsyncNamedStore.class);

        final AppIdLoader appIdLoader = new AppIdLoader(
                namedStore
        );
        bind(objectMap, appIdLoader);

        final AppPasswordLoader appPasswordLoader = new AppPasswordLoader(
                namedStore
        );
        bind(objectMap, appPasswordLoader);

        bind(
                objectMap,
                new DeviceAccountCreator.DeviceAccountCreatorFactory(namedStore)
        );
        bind(
                objectMap,
                new EventLog(namedStore)
        );
        // Bound last because it needs both loaders built above.
        bind(
                objectMap,
                new DeviceAccountLoader(
                        appIdLoader,
                        appPasswordLoader
                )
        );
    }
}
