package com.belsavik.talrovo.sdk.internal.model.ticket;

import com.belsavik.talrovo.sdk.ticket.model.Charge;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import java.util.List;

/**
 * A purchase as a refund preview gives it: what was paid, what would be refunded, its ticket
 * groups and the adjustments to the refund.
 */
public class Purchase {

    private final String purchaseId;
    private final Price purchasePrice;
    private final Price refundAmount;
    private final Boolean fullRefunded;
    private final String userId;
    private final List<RefundGroup> refundGroups;
    private final List<Charge> adjustments;

    public Purchase(String purchaseId, Price purchasePrice, Price refundAmount, Boolean fullRefunded,
                    String userId, List<RefundGroup> refundGroups, List<Charge> adjustments) {
        this.purchaseId = purchaseId;
        this.purchasePrice = purchasePrice;
        this.refundAmount = refundAmount;
        this.fullRefunded = fullRefunded;
        this.userId = userId;
        this.refundGroups = refundGroups;
        this.adjustments = adjustments;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public Price getPurchasePrice() {
        return purchasePrice;
    }

    public Price getRefundAmount() {
        return refundAmount;
    }

    public Boolean isFullRefunded() {
        return fullRefunded;
    }

    public String getUserId() {
        return userId;
    }

    public List<RefundGroup> getRefundGroups() {
        return refundGroups;
    }

    public List<Charge> getAdjustments() {
        return adjustments;
    }
}
