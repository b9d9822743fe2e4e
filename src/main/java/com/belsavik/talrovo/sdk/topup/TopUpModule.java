/*
 * Builds one TopUpService and registers it through bind. The service gets the header builder,
 * request job factory, token store and device info job from the ServiceLocator, and the host from
 * the SdkConfig passed in at construction.
 */
package com.belsavik.talrovo.sdk.topup;

import com.belsavik.talrovo.sdk.data.model.config.SdkConfig;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.job.session.TokenStore;
import com.belsavik.talrovo.sdk.device.info.DeviceInfoJob;
import com.belsavik.talrovo.sdk.http.HttpHeadersBuilder;
import com.belsavik.talrovo.sdk.http.HttpRequestJob;

import java.util.Map;

public class TopUpModule extends ServiceModule {

    /**
     * Read only in configure. getHost is called there, so the service keeps the host the config
     * holds when configure runs.
     */
    private SdkConfig apiConfig;

    public TopUpModule(final SdkConfig apiConfig) {
        this.apiConfig = apiConfig;
    }

    @Override
    protected void configure(final ServiceLocator serviceLocator,
            final Map<DependencyKey, Object> dependencies) {
        bind(dependencies, new TopUpService(
                serviceLocator.get(HttpHeadersBuilder.class),
                serviceLocator.get(HttpRequestJob.Factory.class),
                serviceLocator.get(TokenStore.class),
                serviceLocator.get(DeviceInfoJob.class),
                apiConfig.getHost()));
    }
}
