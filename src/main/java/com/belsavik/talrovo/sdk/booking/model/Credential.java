package com.belsavik.talrovo.sdk.booking.model;

import com.belsavik.talrovo.sdk.exception.SdkRuntimeException;
import com.belsavik.talrovo.sdk.order.model.Identifier;

import java.util.Objects;

/**
 * The constructor is private, so instances come only from CredentialBuilder and token is never
 * null; issuer and type may be.
 */
public class Credential implements Identifier {

    private final String token;
    private final String issuer;
    private final String type;

    private Credential(final String token, final String issuer, final String type) {
        this.token = token;
        this.issuer = issuer;
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public String getIssuer() {
        return issuer;
    }

    /**
     * Identifier.getCode is served by the type field.
     */
    @Override
    public String getCode() {
        return type;
    }

    /**
     * token.equals relies on the builder's non-null guarantee.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final Credential that = (Credential) o;
        return token.equals(that.token) &&
                Objects.equals(issuer, that.issuer) &&
                Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(token, issuer, type);
    }

    public static class CredentialBuilder {
        private String token;
        private String issuer;
        private String type;

        public CredentialBuilder setToken(final String token) {
            this.token = token;
            return this;
        }

        public CredentialBuilder setIssuer(final String issuer) {
            this.issuer = issuer;
            return this;
        }

        public CredentialBuilder setType(final String type) {
            this.type = type;
            return this;
        }

        /**
         * Rejects a missing token with SdkRuntimeException before constructing. The builder keeps
         * its values, so calling build again yields an equal instance.
         */
        public Credential build() {
            if (token == null) {
                throw new SdkRuntimeException("Token required");
            }
            return new Credential(token, issuer, type);
        }

    }
}
