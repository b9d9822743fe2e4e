/*
 * Checked exception for storage failures, built with a message and optionally the underlying
 * cause.
 */
package com.belsavik.talrovo.sdk.storage2;

public class StorageException extends Exception {

    public StorageException(String s) {
        super(s);
    }

    public StorageException(String s, Throwable throwable) {
        super(s, throwable);
    }

}
