package com.belsavik.talrovo.sdk.model.order;

import com.belsavik.talrovo.sdk.order.model.Identifier;

/**
 * A new card to pay with, as the payer typed it, and whether the backend should save it for
 * later payments. Its code is the e-mail address the receipt goes to.
 */
public class PaymentCard implements Identifier {

    private final String cardholderName;
    private final String expiryDate;
    private final String securityCode;
    private final String emailAddress;
    private final String postalCode;
    private final String fullPan;
    private final Boolean shouldSave;

    private PaymentCard(final PaymentCardBuilder builder) {
        this.cardholderName = builder.cardholderName;
        this.expiryDate = builder.expiryDate;
        this.securityCode = builder.securityCode;
        this.emailAddress = builder.emailAddress;
        this.postalCode = builder.postalCode;
        this.fullPan = builder.fullPan;
        this.shouldSave = builder.shouldSave;
    }

    public String getCardholderName() {
        return cardholderName;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getFullPan() {
        return fullPan;
    }

    public Boolean getShouldSave() {
        return shouldSave;
    }

    @Override
    public String getCode() {
        return emailAddress;
    }

    public static class PaymentCardBuilder {

        private String cardholderName;
        private String expiryDate;
        private String securityCode;
        private String emailAddress;
        private String postalCode;
        private String fullPan;
        private Boolean shouldSave;

        public PaymentCardBuilder setCardholderName(final String cardholderName) {
            this.cardholderName = cardholderName;
            return this;
        }

        public PaymentCardBuilder setExpiryDate(final String expiryDate) {
            this.expiryDate = expiryDate;
            return this;
        }

        public PaymentCardBuilder setSecurityCode(final String securityCode) {
            this.securityCode = securityCode;
            return this;
        }

        public PaymentCardBuilder setEmailAddress(final String emailAddress) {
            this.emailAddress = emailAddress;
            return this;
        }

        public PaymentCardBuilder setPostalCode(final String postalCode) {
            this.postalCode = postalCode;
            return this;
        }

        public PaymentCardBuilder setFullPan(final String fullPan) {
            this.fullPan = fullPan;
            return this;
        }

        public PaymentCardBuilder setShouldSave(final Boolean shouldSave) {
            this.shouldSave = shouldSave;
            return this;
        }

        public PaymentCard build() {
            return new PaymentCard(this);
        }
    }
}
