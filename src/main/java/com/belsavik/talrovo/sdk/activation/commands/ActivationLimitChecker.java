package com.belsavik.talrovo.sdk.activation.commands;

import com.belsavik.talrovo.sdk.model.PaymentDetails;

/**
 * Checks if the activation count is below the max activation count
 */
public class ActivationLimitChecker {

    /**
     * A null maximum means no limit; otherwise a maximum of 3 allows counts 0 to 2.
     */
    public boolean isBelowLimit(PaymentDetails details) {
        Integer max = details.getMaxActivations();
        int current = details.getActivations();
        return max == null || current < max;
    }
}
