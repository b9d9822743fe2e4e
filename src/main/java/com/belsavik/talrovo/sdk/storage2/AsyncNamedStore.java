package com.belsavik.talrovo.sdk.storage2;

/**
 * AsyncNamedStore defines an interface for reads and writes of text to a key.
 */
public interface AsyncNamedStore {

    /**
     * Read text from the store, using a name as a key.
     */
    Result<String> readText(String key);

    /**
     * Write text to the store, using a name as a key.
     */
    Result<Void> writeText(String key, String text);

    /**
     * Delete an entry from the store.
     */
    Result<Void> deleteText(String key);
}
