package com.belsavik.talrovo.sdk.job.cache;

import com.belsavik.talrovo.sdk.brand.BrandDataException;
import com.belsavik.talrovo.sdk.error.storage.StorageError;
import com.belsavik.talrovo.sdk.j.cache.CacheCleaner;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.storage.catalog.ProductCatalog;
import com.belsavik.talrovo.sdk.storage.catalog.TicketConfig;

import java.io.File;
import java.util.Collections;

/**
 * The brand's stations and fare products known to the SDK, kept in memory. It starts empty; the
 * brand data jobs fill it. Files cached on disk are kept in the app's cache directory.
 */
public class ProductStore {

    private final File cacheDirectory;

    private volatile ProductCatalog catalog =
            new ProductCatalog(Collections.<TicketConfig>emptyList(), Collections.emptyList());

    public ProductStore(final File cacheDirectory) {
        this.cacheDirectory = cacheDirectory;
    }

    public ProductCatalog getCatalog() {
        return catalog;
    }

    /**
     * Replaces the whole catalog.
     */
    public void setCatalog(final ProductCatalog catalog) {
        this.catalog = catalog;
    }

    public JobResult<TicketConfig> findTicketConfig(final int stationId) {
        for (final TicketConfig station : catalog.getTicketConfigs()) {
            if (station.getNumber() != null && station.getNumber() == stationId) {
                return new JobResult<>(station, null);
            }
        }
        return new JobResult<>(null, new BrandDataException(BrandDataException.STATION_NOT_FOUND,
                "No station with id " + stationId));
    }

    /**
     * Deletes one cached file. A file that is not there is already deleted.
     */
    public JobResult<Void> delete(final String name) {
        final File file = new File(cacheDirectory, name);
        if (file.exists() && !file.delete()) {
            return new JobResult<>(null, new StorageError(StorageError.FILE_DELETION_FAILED,
                    "Couldn't delete cached file " + name));
        }
        return new JobResult<>(null, null);
    }

    /**
     * Deletes the cached files left from earlier runs: those not changed for a day.
     */
    public JobResult<Void> clearLegacyCache() {
        return new CacheCleaner(cacheDirectory).clearOldFiles();
    }
}
