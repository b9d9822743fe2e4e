package com.talrovo.device.identity;

import java.security.SecureRandom;
import java.util.Vector;

import com.talrovo.c.rules.DataChunks;

/**
 * Random source for key generation, backed by SecureRandom.
 */
public class TokenGenerator implements DataChunks {
    private SecureRandom random = new SecureRandom();

    @Override
    public Vector getChunks() {
        Vector chunks = new Vector();
        for (int i = 0; i < 24; i++) {
            chunks.add(getChunk(12));
        }
        return chunks;
    }

    @Override
    public byte[] getChunk(int size) {
        // Each call allocates a new array; a negative size throws.
        byte[] chunk = new byte[size];
        random.nextBytes(chunk);
        return chunk;
    }
}
