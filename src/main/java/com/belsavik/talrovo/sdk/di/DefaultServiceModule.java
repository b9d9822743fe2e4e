/*
 * Supplies ServiceModule with concrete Android implementations: storage, an HTTP gateway over
 * OkHttp, device details, several file and async stores, a job executor, an event bus, an RSA
 * signature verifier and a random byte source. Most factory methods build their object on the
 * first call, keep it in a field and return it afterwards, so the instance configure binds is the
 * one shared with other factories. createRequestHandler, createTimeSource and createDeviceInfo
 * instead build a new object per call. Their dependencies come from the ServiceLocator, so
 * whatever binds them must already be reachable through it when configure runs, while SdkConfig
 * supplies the device-info options and certificate pins.
 */
package com.belsavik.talrovo.sdk.di;

import android.app.Application;
import android.os.Build;

import com.belsavik.talrovo.sdk.crypto.RandomBytesSource;
import com.belsavik.talrovo.sdk.crypto.RsaSignatureVerifier;
import com.belsavik.talrovo.sdk.crypto.SecureRandomSource;
import com.belsavik.talrovo.sdk.crypto.SignatureVerifier;
import com.belsavik.talrovo.sdk.device2.AndroidDeviceInfo;
import com.belsavik.talrovo.sdk.device2.AndroidIdProvider;
import com.belsavik.talrovo.sdk.device2.AndroidVersionProvider;
import com.belsavik.talrovo.sdk.platform.device.DeviceDetails;
import com.belsavik.talrovo.sdk.events.EventBus;
import com.belsavik.talrovo.sdk.events.EventPublisher;
import com.belsavik.talrovo.sdk.di.network.Converters;
import com.belsavik.talrovo.sdk.di.network.DefaultServiceGateway;
import com.belsavik.talrovo.sdk.platform.network.HttpTransport;
import com.belsavik.talrovo.sdk.di.network.TlsSocketFactory;
import com.belsavik.talrovo.sdk.di.storage.DefaultStorage;
import com.belsavik.talrovo.sdk.di.storage.Storage;
import com.belsavik.talrovo.sdk.storage2.AsyncBackedStore;
import com.belsavik.talrovo.sdk.storage2.AsyncNamedStore;
import com.belsavik.talrovo.sdk.storage2.AsyncReader;
import com.belsavik.talrovo.sdk.storage2.AsyncWriter;
import com.belsavik.talrovo.sdk.di.storage2.DefaultAsyncBackedStore;
import com.belsavik.talrovo.sdk.di.storage2.DefaultAsyncNamedStore;
import com.belsavik.talrovo.sdk.di.storage2.DefaultAsyncReader;
import com.belsavik.talrovo.sdk.di.storage2.DefaultAsyncWriter;
import com.belsavik.talrovo.sdk.di.storage2.DefaultFileStore;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.storage2.ObfuscatingStorage;
import com.belsavik.talrovo.sdk.storage2.RawFileStore;
import com.belsavik.talrovo.sdk.threading.Scheduler;
import com.belsavik.talrovo.sdk.exception.SdkRuntimeException;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.data.model.config.SdkConfig;
import com.belsavik.talrovo.sdk.job.JobExecutor;
import com.belsavik.talrovo.sdk.platform.Encoding;
import com.belsavik.talrovo.sdk.platform.Hashing;
import com.belsavik.talrovo.sdk.platform.LocalStorage;
import com.belsavik.talrovo.sdk.platform.Serialization;
import com.belsavik.talrovo.sdk.platform.Settings;
import com.belsavik.talrovo.sdk.helper.ErrorConverter;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

public class DefaultServiceModule extends ServiceModule {

    private final SdkConfig config;
    private final Application application;

    /**
     * Cached instances, each null until its factory method first runs and then returned unchanged
     * on every later call.
     */
    private DefaultStorage storage;
    private DefaultServiceGateway serviceFactory;
    private AndroidDeviceInfo networkProvider;
    private FileStore repository;
    private Scheduler cacheProvider;
    private EventPublisher clock;
    private AsyncBackedStore resolver;
    private SignatureVerifier parser;
    private RandomBytesSource formatter;

    public DefaultServiceModule(SdkConfig config, Application application) {
        this.config = config;
        this.application = application;
    }

    @Override
    protected Storage createStorage(ServiceLocator serviceLocator) {
        if (storage == null) {
            storage = new DefaultStorage();
        }
        return storage;
    }

    @Override
    public HttpTransport createServiceGateway(ServiceLocator serviceLocator) {
        // The OkHttp client is built only here, together with the gateway, so certificate pins and
        // timeouts are fixed once the first call returns.
        if (serviceFactory == null) {
            serviceFactory = new DefaultServiceGateway(
                    createHttpClient(serviceLocator), new Converters.JsonFactory());
        }
        return serviceFactory;
    }

    @Override
    protected DeviceDetails createNetworkProvider(ServiceLocator serviceLocator) {

        // Built from the Application, the AndroidIdProvider found in the ServiceLocator and two
        // device-info settings read from SdkConfig at the first call.
        if (networkProvider == null) {
            networkProvider = new AndroidDeviceInfo(
                    application,
                    serviceLocator.get(AndroidIdProvider.class),
                    config.getDeviceInfoSetting(),
                    config.getDeviceInfoOption());
        }
        return networkProvider;
    }

    @Override
    protected AsyncNamedStore createRequestHandler(ServiceLocator serviceLocator) {
        // Not cached, but it wraps the cached repository, so during configure the handler and the
        // bound FileStore share one DefaultFileStore: configure calls this before
        // createRepository, which then finds the field already set.
        return new DefaultAsyncNamedStore(createRepository(serviceLocator));
    }

    @Override
    protected FileStore createRepository(ServiceLocator serviceLocator) {
        // Later calls ignore their serviceLocator argument and return the first instance, even if
        // the locator's bindings have since changed.
        if (repository == null) {
            repository = new DefaultFileStore(
                    serviceLocator.get(ObfuscatingStorage.class),
                    serviceLocator.get(Serialization.Serializer.class),
                    serviceLocator.get(Hashing.Hasher.class),
                    serviceLocator.get(Encoding.Encoder.class),
                    serviceLocator.get(Settings.class),
                    serviceLocator.get(ErrorConverter.class));
        }
        return repository;
    }

    @Override
    protected Scheduler createCacheProvider(ServiceLocator serviceLocator) {
        if (cacheProvider == null) {
            cacheProvider = new JobExecutor();
        }
        return cacheProvider;
    }

    @Override
    protected EventPublisher createClock(ServiceLocator serviceLocator) {
        if (clock == null) {
            clock = new EventBus();
        }
        return clock;

    }

    @Override
    protected AsyncBackedStore createResolver(ServiceLocator serviceLocator) {
        if (resolver == null) {
            resolver = new DefaultAsyncBackedStore(
                    serviceLocator.get(LocalStorage.class),
                    serviceLocator.get(Serialization.Serializer.class),
                    serviceLocator.get(Encoding.Encoder.class),
                    serviceLocator.get(Hashing.Hasher.class),
                    serviceLocator.get(ErrorConverter.class));
        }
        return resolver;
    }

    @Override
    protected SignatureVerifier createParser(ServiceLocator serviceLocator) {
        if (parser == null) {
            parser = new RsaSignatureVerifier(serviceLocator.get(ErrorConverter.class));
        }
        return parser;
    }

    @Override
    protected RandomBytesSource createFormatter(ServiceLocator serviceLocator) {
        if (formatter == null) {
            formatter = new SecureRandomSource();
        }
        return formatter;
    }

    @Override
    protected AsyncWriter createTimeSource(ServiceLocator serviceLocator) {
        // A new DefaultAsyncWriter on every call; configure calls this once, so one instance ends
        // up bound.
        return new DefaultAsyncWriter(serviceLocator.get(ErrorConverter.class));
    }

    @Override
    protected AsyncReader createDeviceInfo(ServiceLocator serviceLocator) {
        // Also new per call, unlike the cached factories above.
        return new DefaultAsyncReader(
                serviceLocator.get(RawFileStore.class),
                serviceLocator.get(ErrorConverter.class));
    }

    private OkHttpClient createHttpClient(ServiceLocator serviceLocator) {
        // Connect, read and write each time out after 60 seconds, and
        // retryOnConnectionFailure(false) makes OkHttp report a failed connection instead of
        // quietly retrying it.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .certificatePinner(createCertificatePinner())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);

        // Only devices reporting an SDK level below LOLLIPOP (API 21) get the TlsSocketFactory,
        // paired with the platform default trust manager that OkHttp takes alongside a custom
        // socket factory.
        if (serviceLocator.get(AndroidVersionProvider.class).getSdkInt() < Build.VERSION_CODES.LOLLIPOP) {
            try {
                X509TrustManager trustManager = createTrustManager();
                TrustManager[] trustManagers = new TrustManager[]{trustManager};
                builder.sslSocketFactory(new TlsSocketFactory(trustManagers), trustManager);
            } catch (Exception e) {
                throw new SdkRuntimeException("Failed adding SSL Socket Factory to Http Client", e);
            }
        }

        return builder.build();
    }

    private CertificatePinner createCertificatePinner() {
        // Every hash from config is pinned to the single hostname from config.
        final List<String> publicKeySha256Hashes = config.getPublicKeyHashes();

        final CertificatePinner.Builder builder = new CertificatePinner.Builder();

        for (String pin : publicKeySha256Hashes) {
            // Each hash gets the "sha256/" prefix OkHttp expects; with hashes A and B the host
            // gets pins sha256/A and sha256/B, and OkHttp accepts a chain matching either, while
            // an empty list adds no pins for that host.
            builder.add(config.getPinnedHostname(), "sha256/" + pin);
        }

        return builder.build();
    }

    /**
     * Returns the platform's default X509 trust manager.
     */
    private X509TrustManager createTrustManager() throws KeyStoreException, NoSuchAlgorithmException {
        final TrustManagerFactory factory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        // Using null here initialises the TrustManagerFactory with the default system truststore
        factory.init((KeyStore) null);

        // The first X509TrustManager in the factory's array is returned; other TrustManager kinds
        // are skipped.
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }

        throw new IllegalStateException(
                "Failed to find an X509 trust manager for the default trust manager algorithm.");
    }

}
