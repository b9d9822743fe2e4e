package com.belsavik.talrovo.sdk.job.purchase.common;

import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.purchase.checkout.CardValidator;
import com.belsavik.talrovo.sdk.model.order.PaymentCard;
import com.belsavik.talrovo.sdk.order.model.Identifier;

/**
 * Checks a payment instrument before anything is sent: a new card as a purchase checks it (its
 * number must pass the Luhn check). Saved cards are checked by the backend.
 */
public class IdentifierValidator {

    private final CardValidator cardValidator;

    public IdentifierValidator(CardValidator cardValidator) {
        this.cardValidator = cardValidator;
    }

    public JobResult<Void> validate(Identifier identifier) {
        if (identifier instanceof PaymentCard) {
            return cardValidator.validate((PaymentCard) identifier);
        }
        return new JobResult<>(null, null);
    }
}
