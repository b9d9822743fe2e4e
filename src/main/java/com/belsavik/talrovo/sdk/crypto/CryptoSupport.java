package com.belsavik.talrovo.sdk.crypto;

import android.util.Base64;

/**
 * Key handling for the broker's payload encryption.
 */
public final class CryptoSupport {

    private CryptoSupport() {
    }

    /**
     * Turns the config's key material into the key blob read by RsaPublicKey.parseKey. The key
     * material is that blob in Base64: a big-endian long (the key's Montgomery constant, -n^-1 mod
     * 2^32), a byte giving the number of modulus words, the 32-bit modulus words, a byte giving
     * the number of exponent words and the exponent words.
     */
    public static class KeyBuilder {

        public byte[] build(final String keyMaterial) {
            return Base64.decode(keyMaterial, Base64.DEFAULT);
        }
    }

    /**
     * Makes the device's app password from a nonce: the nonce's bytes in Base64, sent at device
     * install and kept with the device account.
     */
    public static class TokenService {

        public String fetch(final byte[] nonce) {
            return Base64.encodeToString(nonce, Base64.NO_WRAP);
        }
    }
}
