package com.talrovo.util;

/**
 * Two-byte checksum of stored resources (Fletcher-16).
 */
public class ChecksumUtil {

    /**
     * Returns {sum2, sum1}: the running sum of the bytes and the sum of those sums, each modulo
     * 255.
     */
    public static byte[] compute(final byte[] data) {
        int sum1 = 0;
        int sum2 = 0;
        for (int i = 0; i < data.length; i++) {
            sum1 = (sum1 + (data[i] & 0xFF)) % 255;
            sum2 = (sum2 + sum1) % 255;
        }
        return new byte[] {(byte) sum2, (byte) sum1};
    }
}
