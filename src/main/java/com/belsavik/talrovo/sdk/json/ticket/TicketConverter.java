package com.belsavik.talrovo.sdk.json.ticket;

import com.belsavik.talrovo.sdk.json2.ActivationTimestampsJsonConverter;
import com.belsavik.talrovo.sdk.json2.ETicketNumberConverter;
import com.belsavik.talrovo.sdk.json2.ExpectedRefundConverter;
import com.belsavik.talrovo.sdk.json2.PurchaseConverter;
import com.belsavik.talrovo.sdk.json2.RefundAdjustmentConverter;
import com.belsavik.talrovo.sdk.json2.RefundDetailsConverter;
import com.belsavik.talrovo.sdk.json2.RefundedTicketsConverter;
import com.belsavik.talrovo.sdk.json2.TicketGroupConverter;
import com.belsavik.talrovo.sdk.json2.TicketGroupIdConverter;
import com.belsavik.talrovo.sdk.json2.TicketListMessageJsonConverter;
import com.belsavik.talrovo.sdk.json2.TicketSyncMessageJsonConverter;
import com.belsavik.talrovo.sdk.json2.TicketActivationConverter;
import com.belsavik.talrovo.sdk.json2.TicketJsonConverter;
import com.belsavik.talrovo.sdk.json2.TicketListSyncJsonConverter;
import com.belsavik.talrovo.sdk.json2.TicketStorageConverter;
import com.belsavik.talrovo.sdk.json2.TicketSyncDataJsonConverter;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.storage.catalog.CacheTimestampsSerializer;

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
                new TicketSyncDataJsonConverter(mapper),
                new TicketJsonConverter(mapper),
                new TicketActivationConverter(mapper),
                new TicketListSyncJsonConverter(mapper),
                new TicketSyncMessageJsonConverter(mapper),
                new TicketListMessageJsonConverter(mapper),
                new ETicketNumberConverter(mapper),
                new TicketGroupIdConverter(mapper),
                new RefundDetailsConverter(mapper),
                new PurchaseConverter(mapper),
                new TicketGroupConverter(mapper),
                new com.belsavik.talrovo.sdk.json2.TicketConverter(mapper),
                new RefundAdjustmentConverter(mapper),
                new ExpectedRefundConverter(mapper),
                new RefundedTicketsConverter(mapper),
                new TicketStorageConverter(mapper),
                new ActivationTimestampsJsonConverter(mapper),
                new VersionKeyConverter(mapper),
                new ValueListConverter(mapper),
                new CacheTimestampsSerializer(mapper),
                new TemplateConfigConverter(mapper),
                new TicketDetailsJsonConverter(mapper));
    }
}
