/*
 * Registers one DeviceInfoJob in the dependency map during module configuration. The job is built
 * from five services the locator must be able to supply: a calendar source, an app id loader, a
 * locale source, device details and a date source.
 */
package com.belsavik.talrovo.sdk.device;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.device.info.DeviceInfoJob;
import com.belsavik.talrovo.sdk.job.device.load.AppIdLoader;
import com.belsavik.talrovo.sdk.platform.device.DeviceDetails;
import com.belsavik.talrovo.sdk.helper.CalendarProvider;
import com.belsavik.talrovo.sdk.helper.DateProvider;
import com.belsavik.talrovo.sdk.helper.LocaleProvider;

import java.util.Map;

public class DeviceInfoModule extends ServiceModule {

    @Override
    protected void configure(
            ServiceLocator locator,
            Map<DependencyKey, Object> instance
    ) {
        // The arguments follow the DeviceInfoJob constructor order, and the job keeps these
        // instances for every later execute call.
        bind(instance, new DeviceInfoJob(
                locator.get(CalendarProvider.class),
                locator.get(AppIdLoader.class),
                locator.get(LocaleProvider.class),
                locator.get(DeviceDetails.class),
                locator.get(DateProvider.class)
        ));
    }
}
