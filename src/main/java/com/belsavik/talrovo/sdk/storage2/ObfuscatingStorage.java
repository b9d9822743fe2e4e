package com.belsavik.talrovo.sdk.storage2;

import com.belsavik.talrovo.sdk.config2.KeyFormatter;
import java.util.Date;

/**
 * Qualifies the namespace with the key formatter before it reaches the file store.
 */
public class ObfuscatingStorage {

    private final ObfuscatedFileStore keyObfuscator;
    private final KeyFormatter keyFormatter;

    ObfuscatingStorage(ObfuscatedFileStore keyObfuscator,
            KeyFormatter keyFormatter) {
        this.keyObfuscator = keyObfuscator;
        this.keyFormatter = keyFormatter;
    }

    public void write(String namespace, String key, byte[] data) throws StorageException {
        namespace = encodeKey(namespace);
        keyObfuscator.write(namespace, key, data);
    }

    public byte[] read(String namespace,
            String key) throws StorageException {
        namespace = encodeKey(namespace);
        return keyObfuscator.read(namespace, key);
    }

    public void delete(String namespace, String key) {
        namespace = encodeKey(namespace);
        keyObfuscator.delete(namespace, key);
    }

    public void deleteFolder(String namespace) throws StorageException {
        namespace = encodeKey(namespace);
        keyObfuscator.deleteFolder(namespace);
    }

    public Date lastModified(String namespace, String key) throws StorageException {
        namespace = encodeKey(namespace);
        return keyObfuscator.lastModified(namespace, key);
    }

    public boolean exists(String namespace, String key) {
        namespace = encodeKey(namespace);
        return keyObfuscator.exists(namespace, key);
    }

    /**
     * Shared by every public method, so a change in what qualify returns moves all files of a
     * namespace to another folder, and data written before the change is no longer found.
     */
    private String encodeKey(String key) {
        return keyFormatter.qualify(key);
    }
}
