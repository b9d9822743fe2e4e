package com.belsavik.talrovo.sdk.di;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;

import java.util.Map;

public abstract class PathModule extends ServiceModule {

    /**
     * Final, so subclasses only choose the path; it is bound as a String under the name
     * "pathToTalrovoDirectory".
     */
    @Override
    protected final void configure(ServiceLocator serviceLocator,
                             Map<DependencyKey, Object> serviceRegistry) {

        bind(
                serviceRegistry,
                getDirectoryPath(),
                String.class,
                "pathToTalrovoDirectory"
        );
    }

    protected abstract String getDirectoryPath();
}
