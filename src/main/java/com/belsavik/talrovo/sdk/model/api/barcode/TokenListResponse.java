package com.belsavik.talrovo.sdk.model.api.barcode;

import java.util.List;

/**
 * The rider ETA token list: the account's tokens and, if there is one, the parent token (the one
 * that holds the stored value).
 */
public class TokenListResponse {

    private final TokenResponse parent;
    private final List<TokenResponse> tokens;

    public TokenListResponse(TokenResponse parent, List<TokenResponse> tokens) {
        this.parent = parent;
        this.tokens = tokens;
    }

    public TokenResponse getParent() {
        return parent;
    }

    public List<TokenResponse> getTokens() {
        return tokens;
    }
}
