/*
 * AbstractObject subclass carrying one Token. Equality needs the same runtime class, equal
 * inherited state and equal tokens.
 */
package com.belsavik.talrovo.sdk.ticket.value;

import com.belsavik.talrovo.sdk.data.api.base.AbstractObject;

import java.util.Objects;

public class TokenHolder extends AbstractObject {

    private final Token token;

    public TokenHolder(Token token) {
        this.token = token;
    }

    public Token getToken() {
        return token;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        TokenHolder that = (TokenHolder) o;
        return Objects.equals(token, that.token);
    }

    @Override
    public int hashCode() {
        // Objects.hash gives 31 × (31 + superHash) + tokenHash, with a null token counting as 0.
        // Example: a superclass hash of 0 and a null token give 961.
        return Objects.hash(super.hashCode(), token);
    }
}
