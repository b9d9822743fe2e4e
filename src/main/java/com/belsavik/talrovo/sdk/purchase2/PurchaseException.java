/*
 * A checked exception that carries only a message.
 */
package com.belsavik.talrovo.sdk.purchase2;

public class PurchaseException extends Exception {

    public PurchaseException(String message) {
        super(message);
    }
}
