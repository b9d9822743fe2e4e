package com.belsavik.talrovo.sdk.booking.model;

import com.belsavik.talrovo.sdk.internal.booking.model.SecureToken;
import com.belsavik.talrovo.sdk.model.order.PaymentCard;

/**
 * A payment by card: a new card, or a saved card by its token, with the e-mail address the
 * receipt goes to.
 */
public class CardPayment implements PaymentMethod {

    private final PaymentCard card;
    private final SecureToken savedCard;
    private final String emailAddress;

    public CardPayment(final PaymentCard card, final SecureToken savedCard, final String emailAddress) {
        this.card = card;
        this.savedCard = savedCard;
        this.emailAddress = emailAddress;
    }

    public PaymentCard getCard() {
        return card;
    }

    public SecureToken getSavedCard() {
        return savedCard;
    }

    public String getEmailAddress() {
        return emailAddress;
    }
}
