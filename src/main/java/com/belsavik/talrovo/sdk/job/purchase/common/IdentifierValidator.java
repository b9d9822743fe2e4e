package com.belsavik.talrovo.sdk.job.purchase.common;

import com.belsavik.talrovo.sdk.exception.checksum.ChecksumDigitException;
import com.belsavik.talrovo.sdk.helper.LuhnChecker;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.order.PaymentCard;
import com.belsavik.talrovo.sdk.order.model.Identifier;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;

/**
 * Checks a payment instrument before anything is sent: a new card's number must pass the Luhn
 * check. Saved cards are checked by the backend.
 */
public class IdentifierValidator {

    private final LuhnChecker luhnChecker;

    public IdentifierValidator(LuhnChecker luhnChecker) {
        this.luhnChecker = luhnChecker;
    }

    public JobResult<Void> validate(Identifier identifier) {
        if (identifier instanceof PaymentCard) {
            final String pan = ((PaymentCard) identifier).getFullPan();
            boolean valid;
            try {
                valid = pan != null && !pan.isEmpty() && luhnChecker.isValid(pan);
            } catch (ChecksumDigitException e) {
                valid = false;
            }
            if (!valid) {
                return new JobResult<>(null, new PurchaseException(PurchaseException.INVALID_CARD_NUMBER,
                        "The card number is not valid"));
            }
        }
        return new JobResult<>(null, null);
    }
}
