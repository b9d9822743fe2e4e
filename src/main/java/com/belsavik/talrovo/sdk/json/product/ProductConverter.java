package com.belsavik.talrovo.sdk.json.product;

import com.belsavik.talrovo.sdk.json2.ProductBarcodeJsonConverter;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import java.util.Arrays;
import java.util.List;

/**
 * The converters of the product models.
 */
public class ProductConverter {

    private final JsonMapper mapper;

    public ProductConverter(final JsonMapper mapper) {
        this.mapper = mapper;
    }

    public List<JsonConverter<?>> getConverters() {
        return Arrays.<JsonConverter<?>>asList(
                new ProductBarcodeJsonConverter(mapper));
    }
}
