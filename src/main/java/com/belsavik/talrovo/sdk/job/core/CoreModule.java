package com.belsavik.talrovo.sdk.job.core;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.job.cache.ProductStore;
import com.belsavik.talrovo.sdk.job.cache.loaders.ProductCacheLoader;
import com.belsavik.talrovo.sdk.util.compare.IntegerComparator;
import com.belsavik.talrovo.sdk.util.compare.LongComparator;
import com.belsavik.talrovo.sdk.util.compare.StringComparator;
import com.belsavik.talrovo.sdk.util.compare.ValidFromTimeComparator;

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
        bind(bindings, new ProductStore());
        bind(bindings, new ProductCacheLoader.Factory());
    }
}
