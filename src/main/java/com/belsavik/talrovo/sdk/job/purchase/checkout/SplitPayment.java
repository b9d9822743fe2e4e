package com.belsavik.talrovo.sdk.job.purchase.checkout;

import com.belsavik.talrovo.sdk.booking.model.Purchase;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.order.model.Timestamp;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;

import java.util.List;

/**
 * The rules of paying one order in parts: the order must offer split payment, and each part must
 * be at least its minimum amount.
 */
public class SplitPayment {

    public JobResult<Void> check(final Purchase purchase, final List<Integer> amounts) {
        final Timestamp minimum = purchase.getProfile().getTimeframe();
        if (minimum == null) {
            return failure(PurchaseException.CODE_112, "Split payment is not offered for this order");
        }
        for (Integer amount : amounts) {
            if (amount < minimum.getEpochMillis()) {
                return failure(PurchaseException.CODE_113, "A part of a split payment is below "
                        + minimum.getEpochMillis());
            }
        }
        return new JobResult<>(null, null);
    }

    private static JobResult<Void> failure(final Integer code, final String message) {
        return new JobResult<>(null, new PurchaseException(code, message));
    }
}
