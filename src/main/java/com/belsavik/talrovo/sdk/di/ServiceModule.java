/*
 * Lets a subclass supply twelve services through abstract factory methods, then binds each into
 * the registry map. configure is final: it calls every factory in a fixed order and only then
 * binds, and each object goes in twice, once keyed by its interface class and once through the
 * two-argument bind, so either lookup yields the same instance. A factory may return a cached or a
 * fresh object; configure calls each once, though one factory may call another, as
 * DefaultServiceModule's createRequestHandler does.
 */
package com.belsavik.talrovo.sdk.di;

import com.belsavik.talrovo.sdk.crypto.RandomBytesSource;
import com.belsavik.talrovo.sdk.crypto.SignatureVerifier;
import com.belsavik.talrovo.sdk.platform.device.DeviceDetails;
import com.belsavik.talrovo.sdk.events.EventPublisher;
import com.belsavik.talrovo.sdk.platform.network.HttpTransport;
import com.belsavik.talrovo.sdk.di.storage.Storage;
import com.belsavik.talrovo.sdk.storage2.AsyncBackedStore;
import com.belsavik.talrovo.sdk.storage2.AsyncNamedStore;
import com.belsavik.talrovo.sdk.storage2.AsyncReader;
import com.belsavik.talrovo.sdk.storage2.AsyncWriter;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.threading.Scheduler;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;

import java.util.Map;

public abstract class ServiceModule extends com.belsavik.talrovo.sdk.injection.key.ServiceModule {

    @Override
    protected final void configure(ServiceLocator serviceLocator,
                             Map<DependencyKey, Object> serviceRegistry) {

        // Every dependency is created before any of them is bound
        final Storage storage = createStorage(serviceLocator);
        final HttpTransport serviceFactory = createServiceGateway(serviceLocator);
        final DeviceDetails networkProvider = createNetworkProvider(serviceLocator);
        // Created before the repository, so a request handler that needs the repository has to get
        // it by calling createRepository itself, since this method has not bound anything yet.
        final AsyncNamedStore requestHandler = createRequestHandler(serviceLocator);
        final FileStore repository = createRepository(serviceLocator);
        final Scheduler cacheHandler = createCacheProvider(serviceLocator);
        final EventPublisher clock = createClock(serviceLocator);
        final AsyncBackedStore resolver = createResolver(serviceLocator);
        final SignatureVerifier parser = createParser(serviceLocator);
        final RandomBytesSource formatter = createFormatter(serviceLocator);
        final AsyncWriter timeSource = createTimeSource(serviceLocator);
        final AsyncReader deviceInfo = createDeviceInfo(serviceLocator);

        // Binding under Storage.class lets callers ask for the interface, and the second call adds
        // the overload's own key for the same object; dropping either breaks lookups that use that
        // key.
        bind(serviceRegistry, storage, Storage.class);
        bind(serviceRegistry, storage);

        bind(serviceRegistry, serviceFactory, HttpTransport.class);
        bind(serviceRegistry, serviceFactory);

        bind(serviceRegistry, networkProvider, DeviceDetails.class);
        bind(serviceRegistry, networkProvider);

        bind(serviceRegistry, requestHandler, AsyncNamedStore.class);
        bind(serviceRegistry, requestHandler);

        bind(serviceRegistry, repository, FileStore.class);
        bind(serviceRegistry, repository);

        bind(serviceRegistry, cacheHandler, Scheduler.class);
        bind(serviceRegistry, cacheHandler);

        bind(serviceRegistry, clock, EventPublisher.class);
        bind(serviceRegistry, clock);

        bind(serviceRegistry, resolver, AsyncBackedStore.class);
        bind(serviceRegistry, resolver);

        bind(serviceRegistry, parser, SignatureVerifier.class);
        bind(serviceRegistry, parser);

        bind(serviceRegistry, formatter, RandomBytesSource.class);
        bind(serviceRegistry, formatter);

        bind(serviceRegistry, timeSource, AsyncWriter.class);
        bind(serviceRegistry, timeSource);

        bind(serviceRegistry, deviceInfo, AsyncReader.class);
        bind(serviceRegistry, deviceInfo);

    }

    // Factory methods for generating requirements of the application

    protected abstract Storage createStorage(ServiceLocator serviceLocator);

    /**
     * Each factory receives only the locator, and whatever it returns is bound as is, with no null
     * check in configure.
     */
    protected abstract HttpTransport createServiceGateway(ServiceLocator serviceLocator);

    protected abstract DeviceDetails createNetworkProvider(ServiceLocator serviceLocator);

    protected abstract AsyncNamedStore createRequestHandler(ServiceLocator serviceLocator);

    protected abstract FileStore createRepository(ServiceLocator serviceLocator);

    protected abstract Scheduler createCacheProvider(ServiceLocator serviceLocator);

    protected abstract EventPublisher createClock(ServiceLocator serviceLocator);

    protected abstract AsyncBackedStore createResolver(ServiceLocator serviceLocator);

    protected abstract SignatureVerifier createParser(ServiceLocator serviceLocator);

    protected abstract RandomBytesSource createFormatter(ServiceLocator serviceLocator);

    protected abstract AsyncWriter createTimeSource(ServiceLocator serviceLocator);

    protected abstract AsyncReader createDeviceInfo(ServiceLocator serviceLocator);

}
