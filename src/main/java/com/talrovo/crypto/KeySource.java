package com.talrovo.crypto;

import java.io.IOException;

/**
 * Supplies the raw public key bytes for CipherEngine and may fail with IOException.
 */
public interface KeySource {
    byte[] getKey() throws IOException;
}
