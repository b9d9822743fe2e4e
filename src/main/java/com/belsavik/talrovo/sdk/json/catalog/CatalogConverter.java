package com.belsavik.talrovo.sdk.json.catalog;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import java.util.Arrays;
import java.util.List;

/**
 * The converters of the brand's station catalog (the JSON given to brandDataSetInitialStations).
 */
public class CatalogConverter {

    private final JsonMapper mapper;

    public CatalogConverter(final JsonMapper mapper) {
        this.mapper = mapper;
    }

    public List<JsonConverter<?>> getConverters() {
        return Arrays.<JsonConverter<?>>asList(
                new ProductCatalogConverter(mapper),
                new StationConverter(mapper),
                new FareProductConverter(mapper));
    }
}
