package com.belsavik.talrovo.sdk.internal.model.ticket;

import com.belsavik.talrovo.sdk.ticket.model.Charge;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import java.util.List;

/**
 * One group of a refund preview: its tickets, what they cost, the adjustments and the value that
 * can be refunded.
 */
public class RefundGroup {

    private final String groupId;
    private final List<Ticket> tickets;
    private final Price purchasePrice;
    private final List<Charge> adjustments;
    private final Price refundableValue;
    private final String subBrandId;
    private final String externalProductReference;
    private final Integer productId;

    public RefundGroup(String groupId, List<Ticket> tickets, Price purchasePrice, List<Charge> adjustments,
                       Price refundableValue, String subBrandId, String externalProductReference,
                       Integer productId) {
        this.groupId = groupId;
        this.tickets = tickets;
        this.purchasePrice = purchasePrice;
        this.adjustments = adjustments;
        this.refundableValue = refundableValue;
        this.subBrandId = subBrandId;
        this.externalProductReference = externalProductReference;
        this.productId = productId;
    }

    public String getGroupId() {
        return groupId;
    }

    public List<Ticket> getTickets() {
        return tickets;
    }

    public Price getPurchasePrice() {
        return purchasePrice;
    }

    public List<Charge> getAdjustments() {
        return adjustments;
    }

    public Price getRefundableValue() {
        return refundableValue;
    }

    public String getSubBrandId() {
        return subBrandId;
    }

    public String getExternalProductReference() {
        return externalProductReference;
    }

    public Integer getProductId() {
        return productId;
    }
}
