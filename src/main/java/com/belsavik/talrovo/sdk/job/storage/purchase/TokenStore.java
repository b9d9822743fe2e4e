package com.belsavik.talrovo.sdk.job.storage.purchase;

import com.belsavik.talrovo.sdk.booking.model.CardPayment;
import com.belsavik.talrovo.sdk.booking.model.Credential;
import com.belsavik.talrovo.sdk.booking.model.PaymentMethod;
import com.belsavik.talrovo.sdk.internal.booking.model.SecureToken;
import com.belsavik.talrovo.sdk.model.order.PaymentCard;
import com.belsavik.talrovo.sdk.order.model.Identifier;
import com.belsavik.talrovo.sdk.order.model.Token;
import com.belsavik.talrovo.sdk.storage2.AsyncBackedStore;
import com.belsavik.talrovo.sdk.storage2.Result;

/**
 * The payment instruments of top-ups: keeps a first-time instrument until its top-up succeeds
 * (TopUpProcessor then clears the store), and turns an instrument into the payment method a
 * payment carries.
 */
public class TokenStore {

    private final AsyncBackedStore store;

    public TokenStore(AsyncBackedStore store) {
        this.store = store;
    }

    /**
     * Keeps the instrument's code in both slots of the store under the top-up request's id, and
     * hands the instrument back for the top-up.
     */
    public Identifier prepareIdentifier(Identifier identifier, String requestId) throws TokenStoreException {
        final Result<Void> primary = store.writePrimary(requestId, identifier.getCode());
        final Result<Void> backup = primary.getError() == null
                ? store.writeBackup(requestId, identifier.getCode()) : primary;
        if (backup.getError() != null) {
            throw new TokenStoreException("Couldn't keep the payment instrument: " + backup.getError().getMessage());
        }
        return identifier;
    }

    /**
     * A new card pays as itself; a saved card (a credential or a token) pays by its token and
     * security code.
     */
    public PaymentMethod toPaymentMethod(Identifier identifier) throws TokenStoreException {
        if (identifier instanceof PaymentCard) {
            final PaymentCard card = (PaymentCard) identifier;
            return new CardPayment(card, null, card.getEmailAddress());
        }
        if (identifier instanceof Credential) {
            final Credential credential = (Credential) identifier;
            return new CardPayment(null, new SecureToken(credential.getToken(), credential.getSecurityCode()),
                    credential.getCode());
        }
        if (identifier instanceof Token) {
            return new CardPayment(null, new SecureToken(((Token) identifier).getToken(), null), identifier.getCode());
        }
        throw new TokenStoreException("Can't pay with " + (identifier == null ? null : identifier.getClass()));
    }
}
