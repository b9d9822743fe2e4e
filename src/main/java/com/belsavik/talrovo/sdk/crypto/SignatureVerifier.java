package com.belsavik.talrovo.sdk.crypto;

import com.belsavik.talrovo.sdk.storage2.Result;

public interface SignatureVerifier {

    /**
     * Checks the signature of the data against the RSA public key given by its big-endian modulus
     * and exponent. The value is false for a signature that does not verify; the error is set
     * only when the check itself could not be made.
     */
    Result<Boolean> verify(byte[] modulus, byte[] exponent, byte[] data, byte[] signature);
}
