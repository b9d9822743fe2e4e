/*
 * Records one payment step: a sequence number, a Supported3dsVersions value and either a card or
 * an account payment. The three-argument constructors fill one payment slot and leave the other
 * null. The PaymentMethod constructor picks the slot from the argument's runtime type. The
 * four-argument constructor stores both slots as given. equals and hashCode cover all four fields.
 */
package com.belsavik.talrovo.sdk.booking.model;

import com.belsavik.talrovo.sdk.internal.booking.model.Supported3dsVersions;
import com.belsavik.talrovo.sdk.purchase2.PurchaseException;
import java.util.Objects;

public class Payment {
    /**
     * Stored boxed, while getSequence returns int, so the value is unboxed on each read.
     */
    private final Integer sequence;
    private final CardPayment cardPayment;
    private final AccountPayment accountPayment;
    private final Supported3dsVersions payer;

    public Payment(final Integer sequence, final CardPayment cardPayment, final AccountPayment accountPayment, final Supported3dsVersions payer) {
        this.sequence = sequence;
        this.cardPayment = cardPayment;
        this.accountPayment = accountPayment;
        this.payer = payer;
    }

    public Payment(final Integer sequence, final CardPayment cardPayment, final Supported3dsVersions payer) {
        this.sequence = sequence;
        this.cardPayment = cardPayment;
        this.payer = payer;
        this.accountPayment = null;
    }

    public Payment(final Integer sequence, final AccountPayment accountPayment, final Supported3dsVersions payer) {
        this.sequence = sequence;
        this.payer = payer;
        this.cardPayment = null;
        this.accountPayment = accountPayment;
    }

    /**
     * Dispatches on the concrete type: a CardPayment fills cardPayment and an AccountPayment fills
     * accountPayment. Any other PaymentMethod implementation raises PurchaseException naming its
     * class, so a new payment type is rejected until it gets its own branch here.
     */
    public Payment(final Integer sequence, final PaymentMethod paymentMethod, final Supported3dsVersions payer) throws PurchaseException {
        this.sequence = sequence;
        this.payer = payer;
        // CardPayment is tested first, so a class implementing both payment types is stored as a
        // card payment.
        if (paymentMethod instanceof CardPayment) {
            this.cardPayment = (CardPayment) paymentMethod;
            this.accountPayment = null;
        } else if (paymentMethod instanceof AccountPayment) {
            this.cardPayment = null;
            this.accountPayment = (AccountPayment) paymentMethod;
        } else {
            throw new PurchaseException("Unsupported payment with class " + paymentMethod.getClass() + ".");
        }
    }

    public int getSequence() {
        return sequence;
    }

    public CardPayment getCardPayment() {
        return cardPayment;
    }

    public AccountPayment getAccountPayment() {
        return accountPayment;
    }

    public Supported3dsVersions getPayer() {
        return payer;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Payment payment = (Payment) o;

        // All four fields compare null-safely. A card-only payment and an account-only payment
        // with the same sequence and payer are therefore unequal, since their null slots differ.
        return Objects.equals(sequence, payment.sequence) &&
                Objects.equals(cardPayment, payment.cardPayment) &&
                Objects.equals(accountPayment, payment.accountPayment) &&
                Objects.equals(payer, payment.payer);

    }

    @Override
    public int hashCode() {
        return Objects.hash(sequence, cardPayment, accountPayment, payer);
    }
}
