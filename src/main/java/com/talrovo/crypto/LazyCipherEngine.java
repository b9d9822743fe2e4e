package com.talrovo.crypto;

import com.talrovo.c.rules.DataChunks;

import java.io.IOException;

public class LazyCipherEngine {
    CipherEngine engine;
    KeySource keySource;
    DataChunks random;

    public LazyCipherEngine(KeySource key, DataChunks rand) {
        this.keySource = key;
        this.random = rand;
    }

    /**
     * Builds the engine on first use and reuses it. If the key read fails, nothing is cached and
     * the next call retries.
     */
    public CipherEngine getEngine() throws IOException {
        if (this.engine == null) {
            byte[] fileBytes = this.keySource.getKey();
            this.engine = new CipherEngine(fileBytes, this.random);
        }
        return this.engine;
    }
}
