package com.belsavik.talrovo.sdk.storage2;

/**
 * AsyncWriter defines an interface for writes of data to a location.
 */
public interface AsyncWriter {

    /**
     * Writes a byte[] to a key.
     */
    Result<Void> writeBytes(byte[] data, String key) throws Throwable;

}
