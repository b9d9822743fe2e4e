/*
 * Builds the full list of JSON converters by asking each converter group for its members and
 * joining them into one list. JsonConverterSetup passes this list to ConverterRegistry.register,
 * which keys each converter by its type. Every group gets the same JsonMapper, so converters that
 * nest other types can resolve them through the shared registry once registration is done.
 */
package com.belsavik.talrovo.sdk.json;

import com.belsavik.talrovo.sdk.json.account.AccountConverter;
import com.belsavik.talrovo.sdk.b.serializers.AdapterRegistry;
import com.belsavik.talrovo.sdk.json.booking.BookingConverter;
import com.belsavik.talrovo.sdk.json.catalog.CatalogConverter;
// import com.belsavik.talrovo.sdk.json.common.CommonConverter;
import com.belsavik.talrovo.sdk.json.device.DeviceConverter;
// import com.belsavik.talrovo.sdk.json.entry.EntryListConverter;
import com.belsavik.talrovo.sdk.json.product.ProductConverter;
import com.belsavik.talrovo.sdk.json.response.ResponseConverter;
import com.belsavik.talrovo.sdk.json.ticket.TicketConverter;
import com.belsavik.talrovo.sdk.json.token.TokenConverter;
import com.belsavik.talrovo.sdk.json.topup.TopUpConverter;
import com.belsavik.talrovo.sdk.json.value.ValueConverter;

import java.util.ArrayList;
import java.util.List;

public class ConverterList {

    /**
     * The shared mapper is handed to every group; this class does no lookups with it itself.
     */
    private final JsonMapper mapper;

    /**
     * Package-private, so the list is built from inside this package, as JsonConverterSetup does.
     */
    ConverterList(JsonMapper mapper) {
        this.mapper = mapper;
    }

    /**
     * The order of the addAll calls matters when two groups supply a converter for the same type:
     * the registry keeps the later one, so a group added near the end overrides an earlier one.
     */
    public List<JsonConverter<?>> createConverters() {
        List<JsonConverter<?>> converters = new ArrayList<>();

        // The groups commented out are named nowhere else in the tree, which says nothing of what they hold.
        converters.addAll(new AccountConverter(mapper).getConverters());
        converters.addAll(new DeviceConverter(mapper).getConverters());
        converters.addAll(new TicketConverter(mapper).getConverters());
        converters.addAll(new ProductConverter(mapper).getConverters());
        // converters.addAll(new EntryListConverter(mapper).getConverters());
        // AdapterRegistry contributes through getAdapters, and its entries are JsonConverter
        // instances like the rest.
        converters.addAll(new AdapterRegistry(mapper).getAdapters());
        converters.addAll(new BookingConverter(mapper).getConverters());
        converters.addAll(new ResponseConverter(mapper).getConverters());
        converters.addAll(new ValueConverter(mapper).getConverters());
        converters.addAll(new TokenConverter(mapper).getConverters());
        converters.addAll(new CatalogConverter(mapper).getConverters());
        converters.addAll(new TopUpConverter(mapper).getConverters());
        // converters.addAll(new CommonConverter(mapper).getConverters());

        return converters;
    }
}
