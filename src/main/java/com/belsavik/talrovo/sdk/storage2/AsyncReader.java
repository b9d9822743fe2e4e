package com.belsavik.talrovo.sdk.storage2;

/**
 * AsyncReader defines an interface for reads of data at a location.
 */
public interface AsyncReader {

    /**
     * Read a stored value as a byte[] array.
     */
    Result<byte[]> readBytes(String key);

    /**
     * Check if a stored value exists.
     */
    Result<Boolean> exists(String key);

}
