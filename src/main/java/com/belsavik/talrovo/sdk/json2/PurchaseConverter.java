/*
 * Maps a Purchase to and from JSON, combining plain fields with nested values: two Price objects,
 * a list of RefundGroup entries and a list of Charge adjustments. RefundGroup, Price and Charge
 * are the types TicketGroupConverter, MoneyConverter and RefundAdjustmentConverter are built for,
 * so one Purchase document nests the output of all of them.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.internal.model.ticket.Purchase;
import com.belsavik.talrovo.sdk.internal.model.ticket.RefundGroup;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.ticket.model.Charge;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import org.json.JSONObject;

public class PurchaseConverter extends JsonConverter {
    public PurchaseConverter(final JsonMapper jsonMapper) {
        super(jsonMapper, Purchase.class);
    }

    @Override
    protected Object fromJsonObject(final JSONObject json) {
        return fromJson(json);
    }

    @Override
    protected JSONObject toJsonObject(final Object object) {
        return toJson((Purchase) object);
    }

    /**
     * Seven values go to the Purchase constructor in a fixed order; the two Price values are cast
     * because getObject returns a wider type, while each getList call is told the element class of
     * its list.
     */
    protected Purchase fromJson(final JSONObject json) {
        return new Purchase(
            this.getString(json, "purchaseId"),
            (Price) this.getObject(json, "purchasePrice", Price.class),
            (Price) this.getObject(json, "refundAmount", Price.class),
            this.getBoolean(json, "isFullRefunded"),
            this.getString(json, "userId"),
            this.getList(json, "refundGroups", RefundGroup.class),
            this.getList(json, "adjustments", Charge.class));
    }

    /**
     * Writes the seven keys fromJson reads, so a key renamed in only one of the two methods drops
     * that field on a round trip.
     */
    protected JSONObject toJson(final Purchase purchase) {
        final JSONObject json = new JSONObject();
        this.putString(json, "purchaseId", purchase.getPurchaseId());
        this.putObject(json, "purchasePrice", purchase.getPurchasePrice());
        this.putObject(json, "refundAmount", purchase.getRefundAmount());
        this.putBoolean(json, "isFullRefunded", purchase.isFullRefunded());
        this.putString(json, "userId", purchase.getUserId());
        this.putList(json, "refundGroups", purchase.getRefundGroups());
        this.putList(json, "adjustments", purchase.getAdjustments());
        return json;
    }

}
