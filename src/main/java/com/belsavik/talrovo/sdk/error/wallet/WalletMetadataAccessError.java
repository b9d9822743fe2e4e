/*
 * Error type for the "wallet.metadata.access" domain; its only code, 100, is also named
 * errorCodeSaveFailed, and the constructor passes domain, code, message and cause to ErrorCause.
 */
package com.belsavik.talrovo.sdk.error.wallet;

import com.belsavik.talrovo.sdk.error.ErrorCause;

public class WalletMetadataAccessError extends ErrorCause {

    public static final Integer errorCode100 = 100;

    public static final Integer errorCodeSaveFailed = errorCode100;

    public WalletMetadataAccessError(final Integer code,
                           final String message,
                           final ErrorCause cause) {
        super("wallet.metadata.access",
                code,
                message,
                cause);
    }

}
