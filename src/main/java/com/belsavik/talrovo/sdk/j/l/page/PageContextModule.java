/*
 * Builds one PageContext from the ServiceLocator's HttpTransport, HttpHeadersBuilder and
 * HttpRequestJob.Factory plus two SdkConfig values, and registers it through bind.
 */
package com.belsavik.talrovo.sdk.j.l.page;

import com.belsavik.talrovo.sdk.http.HttpHeadersBuilder;
import com.belsavik.talrovo.sdk.http.HttpRequestJob;
import com.belsavik.talrovo.sdk.data.model.config.SdkConfig;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.platform.network.HttpTransport;

import java.util.Map;

public class PageContextModule extends ServiceModule {

    /**
     * The config is kept from construction and read only inside configure.
     */
    private SdkConfig settings;


    public PageContextModule(final SdkConfig settings) {
        this.settings = settings;
    }

    @Override
    protected void configure(final ServiceLocator serviceLocator, final Map<DependencyKey, Object> services) {
        // The locator must supply all three services when configure runs, and both config strings
        // are read at that moment and passed in argument order.
        PageContext context = new PageContext(
            serviceLocator.get(HttpTransport.class),
            serviceLocator.get(HttpHeadersBuilder.class),
            serviceLocator.get(HttpRequestJob.Factory.class),
            settings.getHostname(),
            settings.getBrandId());

        bind(services, context);
    }
}
