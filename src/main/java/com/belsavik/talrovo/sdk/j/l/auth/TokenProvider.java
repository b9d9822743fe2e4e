/*
 * Gets a token by passing TokenService a fresh 30-byte nonce from RandomBytesSource on every
 * getToken call. Nothing is cached, so each call asks the service again.
 */
package com.belsavik.talrovo.sdk.j.l.auth;

import com.belsavik.talrovo.sdk.crypto.RandomBytesSource;
import com.belsavik.talrovo.sdk.crypto.CryptoSupport.TokenService;

public class TokenProvider {

    private final TokenService tokenService;
    private final RandomBytesSource nonceSource;


    TokenProvider(final TokenService tokenService, final RandomBytesSource nonceSource) {
        this.tokenService = tokenService;
        this.nonceSource = nonceSource;
    }

    public String getToken() {
        byte[] nonce = nonceSource.randomBytes(30);
        return tokenService.fetch(nonce);
    }
}
