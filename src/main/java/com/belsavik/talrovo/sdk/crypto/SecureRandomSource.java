package com.belsavik.talrovo.sdk.crypto;

import java.security.SecureRandom;

/**
 * Draws from the platform's SecureRandom.
 */
public class SecureRandomSource implements RandomBytesSource {

    private final SecureRandom random = new SecureRandom();

    @Override
    public byte[] randomBytes(final int length) {
        final byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }
}
