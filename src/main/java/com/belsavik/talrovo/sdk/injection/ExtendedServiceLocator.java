/*
 * Assembles the full module list for a locator and passes it to ServiceLocator's constructor,
 * which installs each module in list order and hands it the locator. The order is the caller's
 * configModule, then the JSON, adapter, device, HTTP, auth, handler and registry modules, then
 * whatever task modules JobFactory builds from sdkConfig, and finally the feature module. Every
 * binding lands in one HashMap through put, so when two modules register an equal DependencyKey,
 * the later module's value is kept.
 */
package com.belsavik.talrovo.sdk.injection;

import com.belsavik.talrovo.sdk.handler.HandlerRegistry;
import com.belsavik.talrovo.sdk.data.model.config.SdkConfig;
// import com.belsavik.talrovo.sdk.environment.handler.HandlerModule;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.json.JsonConverterSetup;
import com.belsavik.talrovo.sdk.job.JobFactory;
import com.belsavik.talrovo.sdk.j.cache.AdapterRegistrar;
import com.belsavik.talrovo.sdk.device.DeviceInfoModule;
import com.belsavik.talrovo.sdk.http.HttpModule;
import com.belsavik.talrovo.sdk.job.device.DeviceServiceRegistry;
import com.belsavik.talrovo.sdk.job.device.ServiceRegistry;
import com.belsavik.talrovo.sdk.registry.RegistryModule;
import com.belsavik.talrovo.sdk.ui.core.FeatureDependencies;
import com.belsavik.talrovo.sdk.ui.features.FeatureModule;

import java.util.LinkedList;
import java.util.List;

public final class ExtendedServiceLocator extends ServiceLocator {

    public ExtendedServiceLocator(SdkConfig sdkConfig, ServiceModule configModule) {
       super(createModules(sdkConfig, configModule));
    }

    private static List<ServiceModule> createModules(SdkConfig sdkConfig, ServiceModule configModule) {
        final List<ServiceModule> modules = new LinkedList<>();
        // configModule is added as given; a null here makes the ServiceLocator constructor throw
        // NullPointerException when it calls install on it.
        modules.add(configModule);
        modules.add(new JsonConverterSetup());
        // HandlerModule, commented out, is named nowhere else in the tree, which says nothing of what it binds.
        modules.add(new AdapterRegistrar());
        modules.add(new DeviceServiceRegistry());
        modules.add(new ServiceRegistry());
        modules.add(new DeviceInfoModule());
        // Besides the JobFactory tasks, HttpModule and the auth module below are the only modules
        // in this list built from sdkConfig.
        modules.add(new HttpModule(sdkConfig));
        // The auth module is j.l.auth.ServiceModule.
        modules.add(new com.belsavik.talrovo.sdk.j.l.auth.ServiceModule(sdkConfig));
        modules.add(new HandlerRegistry());
        modules.add(new RegistryModule());
        // modules.add(new HandlerModule());

        modules.addAll(JobFactory.createTasks(sdkConfig));
        // The screens' module comes last: its presenters take what the modules above bind.
        modules.add(new FeatureModule(new FeatureDependencies()));
        return modules;
    }
}
