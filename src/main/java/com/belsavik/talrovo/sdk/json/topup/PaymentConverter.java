package com.belsavik.talrovo.sdk.json.topup;

import com.belsavik.talrovo.sdk.booking.model.CardPayment;
import com.belsavik.talrovo.sdk.booking.model.Payment;
import com.belsavik.talrovo.sdk.internal.booking.model.SecureToken;
import com.belsavik.talrovo.sdk.internal.booking.model.Supported3dsVersions;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.order.PaymentCard;

import org.json.JSONObject;

/**
 * One payment: {"amount": minor units, "card": {"cardholderName", "expiryDate", "securityCode",
 * "emailAddress", "postalCode", "fullPan", "shouldSave"}, or "savedCard": {"token",
 * "securityCode"}, "emailAddress" for the receipt, "supported3dsVersions": [version]}.
 */
class PaymentConverter extends JsonConverter<Payment> {

    PaymentConverter(final JsonMapper mapper) {
        super(mapper, Payment.class);
    }

    @Override
    protected Payment fromJsonObject(final JSONObject json) {
        final JSONObject card = json.optJSONObject("card");
        final JSONObject saved = TopUpConverter.child(json, "savedCard");
        final CardPayment payment = card != null
                ? new CardPayment(new PaymentCard.PaymentCardBuilder()
                        .setCardholderName(getString(card, "cardholderName"))
                        .setExpiryDate(getString(card, "expiryDate"))
                        .setSecurityCode(getString(card, "securityCode"))
                        .setEmailAddress(getString(card, "emailAddress"))
                        .setPostalCode(getString(card, "postalCode"))
                        .setFullPan(getString(card, "fullPan"))
                        .setShouldSave(getBoolean(card, "shouldSave"))
                        .build(), null, getString(json, "emailAddress"))
                : new CardPayment(null, new SecureToken(getString(saved, "token"), getString(saved, "securityCode")),
                        getString(json, "emailAddress"));
        return new Payment(getInteger(json, "amount"), payment,
                new Supported3dsVersions(getList(json, "supported3dsVersions", String.class)));
    }

    @Override
    protected JSONObject toJsonObject(final Payment payment) {
        final JSONObject json = new JSONObject();
        putInteger(json, "amount", payment.getSequence());
        final CardPayment cardPayment = payment.getCardPayment();
        if (cardPayment != null && cardPayment.getCard() != null) {
            final PaymentCard card = cardPayment.getCard();
            final JSONObject cardJson = new JSONObject();
            putString(cardJson, "cardholderName", card.getCardholderName());
            putString(cardJson, "expiryDate", card.getExpiryDate());
            putString(cardJson, "securityCode", card.getSecurityCode());
            putString(cardJson, "emailAddress", card.getEmailAddress());
            putString(cardJson, "postalCode", card.getPostalCode());
            putString(cardJson, "fullPan", card.getFullPan());
            putBoolean(cardJson, "shouldSave", card.getShouldSave());
            TopUpConverter.put(json, "card", cardJson);
        } else if (cardPayment != null) {
            final JSONObject savedJson = new JSONObject();
            putString(savedJson, "token", cardPayment.getSavedCard().getToken());
            putString(savedJson, "securityCode", cardPayment.getSavedCard().getSecurityCode());
            TopUpConverter.put(json, "savedCard", savedJson);
        }
        if (cardPayment != null) {
            putString(json, "emailAddress", cardPayment.getEmailAddress());
        }
        if (payment.getPayer() != null) {
            putList(json, "supported3dsVersions", payment.getPayer().getSupported3dsVersions());
        }
        return json;
    }
}
