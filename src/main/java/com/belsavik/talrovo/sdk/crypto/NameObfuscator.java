package com.belsavik.talrovo.sdk.crypto;

import com.belsavik.talrovo.sdk.helper.HexSupport;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a folder or file name into the name it has on disk: the hex SHA-256 of the name, so the
 * same name always maps to the same entry and any name is a valid file name.
 */
public class NameObfuscator {

    public String obfuscate(String name) throws ObfuscationException {
        try {
            final byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(name.getBytes(StandardCharsets.UTF_8));
            return new HexSupport.HexCodec().toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new ObfuscationException("No SHA-256 digest", e);
        }
    }
}
