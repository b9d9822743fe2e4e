package com.belsavik.talrovo.sdk.json.booking;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.json2.ActivationJsonConverter;
import com.belsavik.talrovo.sdk.json2.BarcodeJsonConverter;
import com.belsavik.talrovo.sdk.json2.JourneyConverter;
import com.belsavik.talrovo.sdk.json2.PaymentCardConverter;
import com.belsavik.talrovo.sdk.json2.ProductJsonConverter;
import com.belsavik.talrovo.sdk.json2.SeedJsonConverter;
import com.belsavik.talrovo.sdk.json2.ValidityPeriodJsonConverter;

import java.util.Arrays;
import java.util.List;

/**
 * The converters of the stored ticket record and its parts.
 */
public class BookingConverter {

    private final JsonMapper mapper;

    public BookingConverter(final JsonMapper mapper) {
        this.mapper = mapper;
    }

    public List<JsonConverter<?>> getConverters() {
        return Arrays.<JsonConverter<?>>asList(
                new BookingJsonConverter(mapper),
                new ActivationJsonConverter(mapper),
                new AmountJsonConverter(mapper),
                new ValidityPeriodJsonConverter(mapper),
                new JourneyConverter(mapper),
                new ProductJsonConverter(mapper),
                new BarcodeJsonConverter(mapper),
                new SeedJsonConverter(mapper),
                new PaymentCardConverter(mapper));
    }
}
