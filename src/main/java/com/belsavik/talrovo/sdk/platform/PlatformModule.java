package com.belsavik.talrovo.sdk.platform;

import android.app.Application;

import com.belsavik.talrovo.sdk.crypto.CryptoSupport;
import com.belsavik.talrovo.sdk.device2.AndroidIdProvider;
import com.belsavik.talrovo.sdk.device2.AndroidVersionProvider;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;

import java.io.File;
import java.util.Map;

/**
 * The Android pieces DefaultServiceModule builds the stores and the device info from, the token
 * service the device registration makes its app password with, and the app's cache directory.
 */
public class PlatformModule extends ServiceModule {

    private final Application application;

    public PlatformModule(Application application) {
        this.application = application;
    }

    @Override
    protected void configure(ServiceLocator locator, Map<DependencyKey, Object> bindings) {
        bind(bindings, new AndroidIdProvider(application));
        bind(bindings, new AndroidVersionProvider());
        bind(bindings, new LocalStorage(application));
        bind(bindings, new Settings(application));
        bind(bindings, new Serialization.Serializer());
        bind(bindings, new Hashing.Hasher());
        bind(bindings, new Encoding.Encoder());
        bind(bindings, new CryptoSupport.TokenService());
        bind(bindings, application.getCacheDir(), File.class, "cacheDirectory");
    }
}
