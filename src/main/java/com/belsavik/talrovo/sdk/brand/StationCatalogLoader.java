package com.belsavik.talrovo.sdk.brand;

import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.cache.ProductStore;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.storage.catalog.ProductCatalog;

import org.json.JSONException;

/**
 * Sets the brand's stations and fare products from a catalog's JSON text (see
 * json.catalog.ProductCatalogConverter), replacing those held before.
 */
public class StationCatalogLoader {

    private final JsonMapper jsonMapper;
    private final ProductStore productStore;

    public StationCatalogLoader(final JsonMapper jsonMapper, final ProductStore productStore) {
        this.jsonMapper = jsonMapper;
        this.productStore = productStore;
    }

    /**
     * Text that isn't a catalog ends in STATIONS_INVALID and leaves the stations held unchanged.
     */
    public JobResult<Void> load(final String catalogJson) {
        final ProductCatalog catalog;
        try {
            catalog = jsonMapper.fromJson(catalogJson, ProductCatalog.class);
        } catch (JSONException e) {
            return new JobResult<>(null, new BrandDataException(BrandDataException.STATIONS_INVALID,
                    "The stations are not valid JSON", new JsonException(e.getMessage())));
        }
        if (catalog == null) {
            return new JobResult<>(null, new BrandDataException(BrandDataException.STATIONS_INVALID,
                    "No stations given"));
        }
        productStore.setCatalog(catalog);
        return new JobResult<>(null, null);
    }
}
