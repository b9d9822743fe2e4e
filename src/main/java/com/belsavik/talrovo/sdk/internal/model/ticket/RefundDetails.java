package com.belsavik.talrovo.sdk.internal.model.ticket;

import com.belsavik.talrovo.sdk.data.api.base.AbstractObject;

/**
 * The refund preview reply.
 */
public class RefundDetails extends AbstractObject {

    private final Purchase refundDetails;

    public RefundDetails(Purchase refundDetails) {
        this.refundDetails = refundDetails;
    }

    public Purchase getRefundDetails() {
        return refundDetails;
    }
}
