package com.belsavik.talrovo.sdk.job.core;

import com.belsavik.talrovo.sdk.cache.loaders.TemplateLoader;
import com.belsavik.talrovo.sdk.cache.loaders.TemplateUnpacker;
import com.belsavik.talrovo.sdk.cache.loaders.TicketFaceStore;
import com.belsavik.talrovo.sdk.cache.loaders.UniversalTicketsDownloader;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.events.EventPublisher;
import com.belsavik.talrovo.sdk.helper.TimeProvider;
import com.belsavik.talrovo.sdk.http.HttpRequestJob;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.job.cache.ProductStore;
import com.belsavik.talrovo.sdk.job.cache.loaders.ProductCacheLoader;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.storage2.AsyncReader;
import com.belsavik.talrovo.sdk.storage2.AsyncWriter;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.util.compare.IntegerComparator;
import com.belsavik.talrovo.sdk.util.compare.LongComparator;
import com.belsavik.talrovo.sdk.util.compare.StringComparator;
import com.belsavik.talrovo.sdk.util.compare.ValidFromTimeComparator;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The SDK's own settings and shared helpers that the task modules after it look up.
 */
public class CoreModule extends ServiceModule {

    /**
     * The version of the ticket storage this SDK reads and writes. Tickets stored at another
     * version are not sent in a sync.
     */
    static final Integer SUPPORTED_TICKET_STORAGE_VERSION = 1;

    /**
     * The template that the cache refresh unpacks and the ticket details read.
     */
    private static final String DEFAULT_TEMPLATE = "default";

    private final String environment;
    private final String platform;

    public CoreModule(String environment, String platform) {
        this.environment = environment;
        this.platform = platform;
    }

    @Override
    protected void configure(ServiceLocator locator, Map<DependencyKey, Object> bindings) {
        bind(bindings, new IntegerComparator());
        bind(bindings, new LongComparator());
        bind(bindings, new StringComparator());
        bind(bindings, new ValidFromTimeComparator());
        bind(bindings, SUPPORTED_TICKET_STORAGE_VERSION, Integer.class, "supportedTicketStorageVersion");
        // The optional ticket features this SDK supports: none. A ticket or offer that requires
        // any feature is left out of the lists (and counted as unsupported).
        bind(bindings, Collections.<String>emptyList(), List.class, "supportedFeatureList");
        bind(bindings, new ProductStore(locator.get(File.class, "cacheDirectory")));
        bind(bindings, new ProductCacheLoader.Factory());

        // The universal-ticket templates: the cache refresh downloads the app's (platform) archive
        // from the Edge host (environment) and unpacks it as the default template, which the
        // ticket details read (wiring2.ServiceModule looks the TemplateLoader up).
        final String talrovoDirectory = locator.get(String.class, "pathToTalrovoDirectory");
        final FileStore fileStore = locator.get(FileStore.class);
        bind(bindings, new UniversalTicketsDownloader(
                locator.get(HttpRequestJob.Factory.class),
                environment,
                platform,
                new TicketFaceStore(fileStore, locator.get(JsonMapper.class)),
                fileStore,
                locator.get(Entitlements.class),
                locator.get(TimeProvider.class)));
        bind(bindings, new TemplateUnpacker(
                DEFAULT_TEMPLATE,
                talrovoDirectory,
                locator.get(AsyncWriter.class),
                fileStore,
                locator.get(EventPublisher.class),
                locator.get(Entitlements.class)));
        bind(bindings, new TemplateLoader(
                locator.get(AsyncReader.class),
                locator.get(JsonMapper.class),
                talrovoDirectory,
                DEFAULT_TEMPLATE));
    }
}
