/*
 * Validates a top-up amount against caller-supplied bounds and the int range, returning an
 * ErrorCause for the first rule broken or null when none is.
 */
package com.belsavik.talrovo.sdk.job.topup;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;

public class AmountValidator {

    /**
     * The order of the checks decides the code: amount 5 with min 10 and max 3 yields
     * AMOUNT_TOO_LOW, and the int check only fires when maxAmount itself exceeds
     * Integer.MAX_VALUE.
     */
    public ErrorCause check(long amount, long minAmount, long maxAmount) {
        if (amount < minAmount) {
            return errorCause(PurchaseException.AMOUNT_TOO_LOW);
        }

        if (amount > maxAmount) {
            return errorCause(PurchaseException.AMOUNT_TOO_HIGH);
        }

        // The amount must also fit into an int.
        if (amount > Integer.MAX_VALUE) {
            return errorCause(PurchaseException.AMOUNT_OUT_OF_RANGE);
        }

        return null;
    }

    private ErrorCause errorCause(Integer code) {
        return new PurchaseException(
                code,
                "See the 'Handling Errors from the SDK' page"
                        + " (https://docs.example/wiki/spaces/SDK/pages/57455398)"
                        + " for information about this error."
        );
    }
}
