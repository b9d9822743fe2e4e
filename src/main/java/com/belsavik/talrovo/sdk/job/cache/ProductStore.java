package com.belsavik.talrovo.sdk.job.cache;

import com.belsavik.talrovo.sdk.brand.BrandDataException;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.storage.catalog.ProductCatalog;
import com.belsavik.talrovo.sdk.storage.catalog.TicketConfig;

import java.util.Collections;

/**
 * The brand's stations and fare products known to the SDK, kept in memory. It starts empty; the
 * brand data jobs fill it.
 */
public class ProductStore {

    private volatile ProductCatalog catalog =
            new ProductCatalog(Collections.<TicketConfig>emptyList(), Collections.emptyList());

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
}
