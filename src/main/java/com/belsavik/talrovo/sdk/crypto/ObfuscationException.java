package com.belsavik.talrovo.sdk.crypto;

/**
 * A folder or file name could not be obfuscated.
 */
public class ObfuscationException extends Exception {

    public ObfuscationException(String message, Throwable cause) {
        super(message, cause);
    }
}
