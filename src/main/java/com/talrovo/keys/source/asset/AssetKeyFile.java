package com.talrovo.keys.source.asset;

import android.content.res.AssetManager;

import com.belsavik.talrovo.sdk.helper.StreamReader;
import com.talrovo.crypto.KeySource;

import java.io.IOException;
import java.io.InputStream;

/**
 * The MPG public key file shipped as an app asset (for brand "abc", "abc.p.dat"), read whole each
 * time the key is asked for. A missing asset throws IOException.
 */
public class AssetKeyFile implements KeySource {

    private final String fileName;
    private final AssetManager assets;

    public AssetKeyFile(String fileName, AssetManager assets) {
        this.fileName = fileName;
        this.assets = assets;
    }

    @Override
    public byte[] getKey() throws IOException {
        try (InputStream in = assets.open(fileName)) {
            return new StreamReader().readAll(in);
        }
    }
}
