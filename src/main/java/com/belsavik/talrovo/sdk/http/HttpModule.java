/*
 * Registers the shared HTTP helpers: a header builder that reads the locale provider and the
 * SdkConfig handed to this module, and a request job factory tied to the platform HTTP transport.
 * HomeMessageModule asks its locator for both of these types.
 */
package com.belsavik.talrovo.sdk.http;

import com.belsavik.talrovo.sdk.data.model.config.SdkConfig;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.platform.network.HttpTransport;
import com.belsavik.talrovo.sdk.helper.LocaleProvider;

import java.util.Map;

/**
 * Internal HTTP-related modules.
 */
public class HttpModule extends ServiceModule {

    /**
     * Passed unchanged into the header builder, which reads its traffic source and reporting
     * channel.
     */
    private final SdkConfig settings;

    public HttpModule(SdkConfig settings) {
        this.settings = settings;
    }

    @Override
    protected void configure(
            ServiceLocator locator,
            Map<DependencyKey, Object> instance
    ) {
        bind(instance, new HttpHeadersBuilder(
                locator.get(LocaleProvider.class),
                settings
        ));

        bind(instance, new HttpRequestJob.Factory(
                locator.get(HttpTransport.class)
        ));
    }

}
