package com.belsavik.talrovo.sdk.job.storage.purchase;

/**
 * A payment instrument that TokenStore can't keep or can't pay with.
 */
public class TokenStoreException extends Exception {

    public TokenStoreException(String message) {
        super(message);
    }
}
