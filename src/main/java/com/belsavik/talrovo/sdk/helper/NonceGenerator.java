/*
 * Draws random bytes from a RandomBytesSource, either as one array of a given length or as a batch
 * of keys.
 */
package com.belsavik.talrovo.sdk.helper;

import com.belsavik.talrovo.sdk.crypto.RandomBytesSource;

import java.util.Vector;

/**
 * Generates Nonces instances
 */
public class NonceGenerator {

    private final RandomBytesSource random;

    public NonceGenerator(final RandomBytesSource random) {
        this.random = random;
    }

    public Vector generateKeys() {
        final Vector keys = new Vector();
        // Each call returns 24 fresh arrays of 12 bytes, 288 random bytes in all.
        final int nKeys = 24;
        final int keyLength = 12;

        for (int j = 0; j < nKeys; ++j) {
            keys.add(nextBytes(keyLength));
        }
        return keys;
    }

    public byte[] nextBytes(final int length) {
        return random.randomBytes(length);
    }

}
