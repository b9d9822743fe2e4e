/*
 * Carries a login token with an optional security code and email address, all assembled through
 * the nested builder, which checks the token before the private constructor runs. Instances are
 * compared and hashed on all three fields.
 */
package com.belsavik.talrovo.sdk.booking.model;

import com.belsavik.talrovo.sdk.exception.SdkRuntimeException;
import com.belsavik.talrovo.sdk.order.model.Identifier;

import java.util.Objects;

/**
 * The constructor is private, so instances come only from CredentialBuilder and token is never
 * null; securityCode and emailAddress may be.
 */
public class Credential implements Identifier {

    private final String token;
    private final String securityCode;
    private final String emailAddress;

    private Credential(final String token, final String securityCode, final String emailAddress) {
        this.token = token;
        this.securityCode = securityCode;
        this.emailAddress = emailAddress;
    }

    public String getToken() {
        return token;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    /**
     * Identifier.getCode is served by the emailAddress field.
     */
    @Override
    public String getCode() {
        return emailAddress;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final Credential that = (Credential) o;
        // token is compared directly because build never lets it be null, and the other two fields
        // go through Objects.equals.
        return token.equals(that.token) &&
                Objects.equals(securityCode, that.securityCode) &&
                Objects.equals(emailAddress, that.emailAddress);
    }

    @Override
    public int hashCode() {
        return Objects.hash(token, securityCode, emailAddress);
    }

    /**
     * Mutable collector of the three values. Each setter returns the builder for chaining and can
     * be called in any order or more than once, with the last value winning.
     */
    public static class CredentialBuilder {
        private String token;
        private String securityCode;
        private String emailAddress;

        public CredentialBuilder setToken(final String token) {
            this.token = token;
            return this;
        }

        public CredentialBuilder setSecurityCode(final String securityCode) {
            this.securityCode = securityCode;
            return this;
        }

        public CredentialBuilder setEmailAddress(final String emailAddress) {
            this.emailAddress = emailAddress;
            return this;
        }

        /**
         * Each build call yields a new Credential from the current values, so one builder can
         * produce several instances.
         */
        public Credential build() {
            if (token == null) {
                // Thrown before construction, so a missing token stops the build instead of
                // producing an instance.
                throw new SdkRuntimeException("Token required");
            }
            return new Credential(token, securityCode, emailAddress);
        }

    }
}
