package com.belsavik.talrovo.sdk.platform;

import com.belsavik.talrovo.sdk.helper.HexSupport;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checksums of stored values.
 */
public final class Hashing {

    private Hashing() {
    }

    /**
     * Hex SHA-256 of the given parts, one after the other.
     */
    public static class Hasher {

        public String hash(byte[]... parts) {
            try {
                final MessageDigest digest = MessageDigest.getInstance("SHA-256");
                for (byte[] part : parts) {
                    digest.update(part);
                }
                return new HexSupport.HexCodec().toHex(digest.digest());
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException("No SHA-256 digest", e);
            }
        }
    }
}
