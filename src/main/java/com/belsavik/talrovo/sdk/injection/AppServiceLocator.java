/*
 * Builds a locator from two modules, a ConfigModule wrapping the given SdkConfig and then an
 * EnvironmentConfigurator. ServiceLocator's constructor installs them in that list order, so if
 * both register an equal DependencyKey, the EnvironmentConfigurator's value replaces the config
 * module's.
 */
package com.belsavik.talrovo.sdk.injection;

import com.belsavik.talrovo.sdk.data.model.config.SdkConfig;
import com.belsavik.talrovo.sdk.helper.EnvironmentConfigurator;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.config2.ConfigModule;

import java.util.LinkedList;
import java.util.List;

public final class AppServiceLocator extends ServiceLocator {
    public AppServiceLocator(SdkConfig sdkConfig) {
        super(createModules(sdkConfig));
    }

    private static List<ServiceModule> createModules(SdkConfig sdkConfig) {
        final List<ServiceModule> modules = new LinkedList<>();
        modules.add(new ConfigModule(sdkConfig));
        modules.add(new EnvironmentConfigurator());
        return modules;
    }
}
