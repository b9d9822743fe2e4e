/*
 * Tracks a purchase status per order in a concurrent map so that an order already in progress or
 * already succeeded is refused. Callers call beginPurchase first and then markSucceeded or
 * markFailed. A FAILED order may begin again.
 */
package com.belsavik.talrovo.sdk.purchase2;

import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.job.JobResult;

import java.util.concurrent.ConcurrentHashMap;

public class PurchaseLockRegistry {

    private enum PurchaseStatus {
        IN_PROGRESS,
        SUCCEEDED,
        FAILED,
    }

    private final ConcurrentHashMap<String, PurchaseStatus> statusByOrder = new ConcurrentHashMap<>();

    public JobResult<Void> beginPurchase(String orderId) {
        // putIfAbsent claims an unknown order atomically. A null previous status falls through to
        // the success result.
        final PurchaseStatus previous = statusByOrder.putIfAbsent(orderId, PurchaseStatus.IN_PROGRESS);
        if (previous == PurchaseStatus.SUCCEEDED) {
            return failedResult(PurchaseException.CODE_PURCHASE_ALREADY_SUCCEEDED,
                    "The purchase for this order has already succeeded");
        } else if (previous == PurchaseStatus.IN_PROGRESS) {
            return failedResult(PurchaseException.CODE_PURCHASE_IN_PROGRESS,
                    "The purchase for this order is already in progress");
        } else if (previous == PurchaseStatus.FAILED) {
            // The swap is conditional, so if another thread changed the status since putIfAbsent,
            // the swap fails and a conflict is reported.
            boolean didPutAgain = statusByOrder.replace(orderId, PurchaseStatus.FAILED, PurchaseStatus.IN_PROGRESS);
            if (!didPutAgain) {
                return failedResult(PurchaseException.CODE_PURCHASE_CONFLICT,
                        "Multiple concurrent purchases for the same order have conflicted");
            }
        }
        return new JobResult<>(null, null);
    }

    public void markSucceeded(String orderId) {
        // This is an unconditional put, so it also records orders that never began.
        statusByOrder.put(orderId, PurchaseStatus.SUCCEEDED);
    }

    public void markFailed(String orderId) {
        // Only IN_PROGRESS becomes FAILED. A SUCCEEDED or unknown order is left as it is.
        statusByOrder.replace(orderId, PurchaseStatus.IN_PROGRESS, PurchaseStatus.FAILED);
    }

    private JobResult<Void> failedResult(Integer code, String message) {
        PurchaseException error = new PurchaseException(code, message, null);
        return new JobResult<>(null, error);
    }
}
