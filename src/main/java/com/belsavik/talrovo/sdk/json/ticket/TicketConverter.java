package com.belsavik.talrovo.sdk.json.ticket;

import com.belsavik.talrovo.sdk.json2.TicketSyncDataJsonConverter;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import java.util.Arrays;
import java.util.List;

/**
 * The converters of the ticket models.
 */
public class TicketConverter {

    private final JsonMapper mapper;

    public TicketConverter(final JsonMapper mapper) {
        this.mapper = mapper;
    }

    public List<JsonConverter<?>> getConverters() {
        return Arrays.<JsonConverter<?>>asList(
                new TicketSyncDataJsonConverter(mapper));
    }
}
