/*
 * Converts a RefundGroup, the largest record here, to and from JSON: a group id, a list of Ticket
 * entries, two nested prices, a list of Charge adjustments, two strings and an integer product id.
 * Its nested types are the ones TicketConverter, MoneyConverter and RefundAdjustmentConverter are
 * built for, and PurchaseConverter holds lists of RefundGroup under "refundGroups".
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.internal.model.ticket.RefundGroup;
import com.belsavik.talrovo.sdk.internal.model.ticket.Ticket;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.ticket.model.Charge;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import org.json.JSONObject;

public class TicketGroupConverter extends JsonConverter {

    public TicketGroupConverter(final JsonMapper jsonMapper) {
        super(jsonMapper, RefundGroup.class);
    }

    @Override
    protected Object fromJsonObject(final JSONObject json) {
        return fromJson(json);
    }

    @Override
    protected JSONObject toJsonObject(final Object object) {
        return toJson((RefundGroup) object);
    }

    /**
     * Eight values feed the RefundGroup constructor in order; the two Price values are cast
     * because getObject returns a wider type, and getList is given Ticket and Charge as element
     * classes.
     */
    protected RefundGroup fromJson(final JSONObject json) {
        return new RefundGroup(
            this.getString(json, "groupId"),
            this.getList(json, "tickets", Ticket.class),
            (Price) this.getObject(json, "purchasePrice", Price.class),
            this.getList(json, "adjustments", Charge.class),
            (Price) this.getObject(json, "refundableValue", Price.class),
            this.getString(json, "subBrandId"),
            this.getString(json, "externalProductReference"),
            this.getInteger(json, "productId")
        );
    }

    /**
     * Writes the eight keys fromJson reads, so any key added or renamed must change in both
     * methods or that field is lost on a round trip.
     */
    protected JSONObject toJson(final RefundGroup mtRefundGroup) {
        final JSONObject json = new JSONObject();
        this.putString(json, "groupId", mtRefundGroup.getGroupId());
        this.putList(json, "tickets", mtRefundGroup.getTickets());
        this.putObject(json, "purchasePrice", mtRefundGroup.getPurchasePrice());
        this.putList(json, "adjustments", mtRefundGroup.getAdjustments());
        this.putObject(json, "refundableValue", mtRefundGroup.getRefundableValue());
        this.putString(json, "subBrandId", mtRefundGroup.getSubBrandId());
        this.putString(json, "externalProductReference", mtRefundGroup.getExternalProductReference());
        this.putInteger(json, "productId", mtRefundGroup.getProductId());
        return json;
    }
}
