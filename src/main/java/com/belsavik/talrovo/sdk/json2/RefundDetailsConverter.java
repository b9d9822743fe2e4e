/*
 * Wraps a single Purchase under the key "refundDetails" so a RefundDetails object can be read from
 * and written to JSON. It extends the AbstractObject base, whose objectFromJson and toJson hooks
 * forward to the typed methods here; the nested Purchase is the type PurchaseConverter is built
 * for.
 */
package com.belsavik.talrovo.sdk.json2;

import com.belsavik.talrovo.sdk.data.api.base.AbstractObject;
import com.belsavik.talrovo.sdk.internal.model.ticket.Purchase;
import com.belsavik.talrovo.sdk.internal.model.ticket.RefundDetails;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.json.base.AbstractObjectConverter;

import org.json.JSONObject;

public class RefundDetailsConverter extends AbstractObjectConverter {

    public RefundDetailsConverter(JsonMapper jsonMapper) {
        super(jsonMapper, RefundDetails.class);
    }

    @Override
    protected AbstractObject objectFromJson(final JSONObject json) {
        return fromJson(json);
    }

    @Override
    protected JSONObject toJson(final AbstractObject object) {
        return toJson((RefundDetails) object);
    }

    /**
     * The whole Purchase sits one level down, under "refundDetails", not at the top level of the
     * object passed in.
     */
    protected RefundDetails fromJson(final JSONObject json) {
        return new RefundDetails(
            (Purchase) this.getObject(json, "refundDetails", Purchase.class));
    }

    protected JSONObject toJson(final RefundDetails refundDetails) {
        final JSONObject json = new JSONObject();
        this.putObject(json, "refundDetails", refundDetails.getRefundDetails());
        return json;
    }
}
