/*
 * Declares a primary and a backup store of JSON text by key, each with read, write and clear; only
 * the reads declare Throwable.
 */
package com.belsavik.talrovo.sdk.storage2;

public interface AsyncBackedStore {

    Result<String> readPrimary(String key) throws Throwable;

    Result<Void> writePrimary(String key, String json);

    void clearPrimary();

    Result<String> readBackup(String key) throws Throwable;

    Result<Void> writeBackup(String key, String json);

    void clearBackup();
}
