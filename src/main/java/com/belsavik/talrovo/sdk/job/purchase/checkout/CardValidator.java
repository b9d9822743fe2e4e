package com.belsavik.talrovo.sdk.job.purchase.checkout;

import com.belsavik.talrovo.sdk.exception.checksum.ChecksumDigitException;
import com.belsavik.talrovo.sdk.helper.LuhnChecker;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.order.PaymentCard;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;

/**
 * Checks a new card's number before it is sent: it must pass the Luhn check.
 */
public class CardValidator {

    private final LuhnChecker luhnChecker;

    public CardValidator(final LuhnChecker luhnChecker) {
        this.luhnChecker = luhnChecker;
    }

    /**
     * A missing number, or one with other characters than digits, fails with CODE_111 too.
     */
    public JobResult<Void> validate(final PaymentCard card) {
        try {
            if (card.getFullPan() != null && luhnChecker.isValid(card.getFullPan())) {
                return new JobResult<>(null, null);
            }
        } catch (ChecksumDigitException e) {
            // not a number: invalid as well
        }
        return new JobResult<>(null, new PurchaseException(PurchaseException.CODE_111, "The card number is not valid"));
    }
}
