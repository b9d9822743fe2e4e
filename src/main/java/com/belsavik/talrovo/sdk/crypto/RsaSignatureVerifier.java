package com.belsavik.talrovo.sdk.crypto;

import com.belsavik.talrovo.sdk.helper.ErrorConverter;
import com.belsavik.talrovo.sdk.storage2.Result;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * RSASSA-PKCS1-v1_5 signature verification with SHA-256 (RFC 8017, section 8.2.2).
 */
public class RsaSignatureVerifier implements SignatureVerifier {

    // DER encoding of the DigestInfo that precedes a SHA-256 hash (RFC 8017, section 9.2).
    private static final byte[] SHA256_DIGEST_INFO = {
            0x30, 0x31, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04,
            0x02, 0x01, 0x05, 0x00, 0x04, 0x20};

    private final ErrorConverter errorConverter;

    public RsaSignatureVerifier(ErrorConverter errorConverter) {
        this.errorConverter = errorConverter;
    }

    @Override
    public Result<Boolean> verify(byte[] modulus, byte[] exponent, byte[] data, byte[] signature) {
        final BigInteger n = new BigInteger(1, modulus);
        final BigInteger e = new BigInteger(1, exponent);
        final int length = (n.bitLength() + 7) / 8;
        final BigInteger s = new BigInteger(1, signature);
        // A signature of another length than the modulus, or not below it, is invalid.
        if (signature.length != length || s.compareTo(n) >= 0) {
            return new Result<>(false, null);
        }
        try {
            final byte[] expected = encode(data, length);
            final byte[] recovered = toBytes(s.modPow(e, n), length);
            return new Result<>(MessageDigest.isEqual(expected, recovered), null);
        } catch (GeneralSecurityException failure) {
            return new Result<>(null, errorConverter.toServiceError(failure));
        }
    }

    /**
     * EMSA-PKCS1-v1_5: 0x00 0x01 0xFF.. 0x00 DigestInfo hash, as long as the modulus.
     */
    private static byte[] encode(byte[] data, int length) throws GeneralSecurityException {
        final byte[] hash = MessageDigest.getInstance("SHA-256").digest(data);
        final int digestStart = length - hash.length - SHA256_DIGEST_INFO.length;
        if (digestStart < 11) {
            throw new InvalidKeyException("RSA modulus too short");
        }
        final byte[] encoded = new byte[length];
        encoded[1] = 0x01;
        Arrays.fill(encoded, 2, digestStart - 1, (byte) 0xFF);
        System.arraycopy(SHA256_DIGEST_INFO, 0, encoded, digestStart, SHA256_DIGEST_INFO.length);
        System.arraycopy(hash, 0, encoded, length - hash.length, hash.length);
        return encoded;
    }

    private static byte[] toBytes(BigInteger value, int length) {
        final byte[] bytes = value.toByteArray();
        final byte[] result = new byte[length];
        final int copied = Math.min(bytes.length, length);
        System.arraycopy(bytes, bytes.length - copied, result, length - copied, copied);
        return result;
    }
}
