/*
 * Maps a Reservation to a JSON object holding a "groupId" string and a nested "expectedRefund"
 * price. The JSON names differ from the model: the reservation's reference carries the group id
 * and its ticket field carries the price.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.data.api.base.AbstractCacheItem;
import com.belsavik.talrovo.sdk.model.Reservation;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.json.base.AbstractCacheItemConverter;

import org.json.JSONObject;

public class ExpectedRefundConverter extends AbstractCacheItemConverter {

    public ExpectedRefundConverter(JsonMapper jsonMapper) {
        super(jsonMapper, Reservation.class);
    }

    @Override
    public AbstractCacheItem cacheItemFromJson(final JSONObject json) {
        return this.fromJson(json);
    }

    @Override
    public JSONObject toJson(final AbstractCacheItem object) {
        return this.toJson((Reservation) object);
    }

    /**
     * The cast is needed because getObject's declared return type is wider than Price, so the
     * nested value is fetched by class and then narrowed.
     */
    public Reservation fromJson(final JSONObject json) {
        final Reservation expectedRefund = new Reservation();
        expectedRefund.setReference(this.getString(json, "groupId"));
        expectedRefund.setTicket((com.belsavik.talrovo.sdk.ticket.model.Price) this.getObject(json, "expectedRefund", com.belsavik.talrovo.sdk.ticket.model.Price.class));
        return expectedRefund;
    }

    /**
     * Writes the same two keys fromJson reads, so a Reservation keeps its reference and ticket
     * price through a round trip; no other Reservation field is written.
     */
    public JSONObject toJson(final Reservation reservation) {
        final JSONObject json = new JSONObject();
        this.putString(json, "groupId", reservation.getReference());
        this.putObject(json, "expectedRefund", reservation.getTicket());
        return json;
    }
}
