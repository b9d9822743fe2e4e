package com.belsavik.talrovo.sdk.crypto;

/**
 * Source of the random bytes drawn for broker payload keys, padding and nonces.
 */
public interface RandomBytesSource {

    byte[] randomBytes(int length);
}
