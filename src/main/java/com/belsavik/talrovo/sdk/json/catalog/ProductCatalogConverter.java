package com.belsavik.talrovo.sdk.json.catalog;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.storage.catalog.FareProduct;
import com.belsavik.talrovo.sdk.storage.catalog.ProductCatalog;
import com.belsavik.talrovo.sdk.storage.catalog.TicketConfig;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * {"stations": [station...], "fareProducts": [fareProduct...]}; a missing list reads as empty.
 */
class ProductCatalogConverter extends JsonConverter<ProductCatalog> {

    ProductCatalogConverter(final JsonMapper mapper) {
        super(mapper, ProductCatalog.class);
    }

    @Override
    protected ProductCatalog fromJsonObject(final JSONObject json) {
        final List<TicketConfig> stations = getList(json, "stations", TicketConfig.class);
        final List<FareProduct> fareProducts = getList(json, "fareProducts", FareProduct.class);
        return new ProductCatalog(
                stations == null ? Collections.<TicketConfig>emptyList() : stations,
                fareProducts == null ? Collections.<FareProduct>emptyList() : fareProducts);
    }

    @Override
    protected JSONObject toJsonObject(final ProductCatalog catalog) {
        final JSONObject json = new JSONObject();
        putList(json, "stations", catalog.getTicketConfigs());
        putList(json, "fareProducts", catalog.getFareProducts());
        return json;
    }
}
