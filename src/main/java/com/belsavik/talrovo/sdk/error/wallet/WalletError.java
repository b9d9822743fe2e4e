/*
 * Error type for the "wallet" domain; it declares no codes, so each caller supplies code, message
 * and cause.
 */
package com.belsavik.talrovo.sdk.error.wallet;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class WalletError extends ErrorCause {

    public WalletError(final Integer code,
                       final String message,
                       final ErrorCause cause) {
        super("wallet",
                code,
                message,
                cause);
    }

}
