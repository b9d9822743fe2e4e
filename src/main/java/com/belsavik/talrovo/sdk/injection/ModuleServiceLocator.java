package com.belsavik.talrovo.sdk.injection;

import com.belsavik.talrovo.sdk.injection.key.ServiceModule;

import java.util.List;

/**
 * A locator of the modules it is given, installed in list order.
 */
public final class ModuleServiceLocator extends ServiceLocator {

    public ModuleServiceLocator(List<ServiceModule> modules) {
        super(modules);
    }
}
