/*
 * Registers a BearerRequest built from four services taken from the ServiceLocator plus the
 * hostname and brand ID from SdkConfig.
 */
package com.belsavik.talrovo.sdk.j.l.bearer;

import com.belsavik.talrovo.sdk.device.info.DeviceInfoJob;
import com.belsavik.talrovo.sdk.http.HttpHeadersBuilder;
import com.belsavik.talrovo.sdk.http.HttpRequestJob;
import com.belsavik.talrovo.sdk.data.model.config.SdkConfig;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.job.session.TokenStore;

import java.util.Map;

public class BearerRequestModule extends ServiceModule {

    /**
     * The hostname and brand ID are read from this config once, when configure runs.
     */
    private SdkConfig settings;


    public BearerRequestModule(final SdkConfig settings) {
        this.settings = settings;
    }

    @Override
    protected void configure(final ServiceLocator serviceLocator, final Map<DependencyKey, Object> services) {
        BearerRequest request = new BearerRequest(
            serviceLocator.get(TokenStore.class),
            serviceLocator.get(HttpHeadersBuilder.class),
            serviceLocator.get(HttpRequestJob.Factory.class),
            serviceLocator.get(DeviceInfoJob.class),
            settings.getHostname(),
            settings.getBrandId()
        );

        bind(services, request);
    }
}
