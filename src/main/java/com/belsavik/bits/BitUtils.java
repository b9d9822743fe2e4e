package com.belsavik.bits;

public class BitUtils {
    /**
     * Returns a new array of array1's bytes followed by array2's. A null argument throws
     * NullPointerException.
     */
    public static byte[] concat(byte []array1, byte []array2) {
        int len1 = array1.length;
        int len2 = array2.length;

        byte[] output = new byte[len1 + len2];

        System.arraycopy(array1, 0, output, 0, len1);
        System.arraycopy(array2, 0, output, len1, len2);

        return output;
    }

    private static void setBit(byte[] data, int bitValue, int bitPos) {
        if (data == null) {
            throw new NullPointerException("data cannot be null");
        }
        if (bitValue != 0 && bitValue != 1) {
            throw new IllegalArgumentException("bit value can only be 0 or 1 not " + bitValue + " !");
        }
        if (bitPos < 0) {
            throw new IllegalArgumentException("bitPos cannot be negative!");
        }
        if (bitPos >= data.length * 8) {
            throw new IllegalArgumentException("bitPos(" + bitPos + ") cannot be >= to total number of bits (" + data.length * 8);
        }
        int iData = bitPos / 8;
        // bit positions count from the most significant bit of each byte
        int iBit = 7 - (bitPos % 8);
        // Example: bitPos 10 gives byte 1, iBit 5, mask 0x20.
        byte bitsV = (byte) (1 << iBit);
        if (bitValue == 1) {
            data[iData] = (byte) (data[iData] | bitsV);
        } else {
            // The mask is widened to int for the XOR, and the cast keeps only the low 8 bits, so
            // just this one bit is cleared.
            data[iData] = (byte) (data[iData] & (bitsV ^ 0xFF));
        }
    }

    /**
     * write a non-negative number (not int) on given number of bits at given bitPos
     * of specified byte array.
     */
    public static void writeBits(byte[] data, long value, int bitPos, int nBits) {
        if (data == null) {
            throw new NullPointerException("data cannot be null");
        }
        // Rejects values wider than nBits. 5 in 3 bits passes because 5 >> 2 is 1; 8 in 3 bits
        // fails because 8 >> 2 is 2.
        if ((value >> (nBits - 1)) > 1) {
            throw new IllegalArgumentException("Cannot write " + value + " in only " + nBits + "bits!");
        }
        if (bitPos < 0) {
            throw new IllegalArgumentException("bitPos cannot be negative!");
        }
        if (bitPos >= data.length * 8) {
            throw new IllegalArgumentException("bitPos(" + bitPos + ") cannot be >= to total number of bits (" + data.length * 8);
        }
        if (nBits < 0) {
            throw new IllegalArgumentException("nBits cannot be negative!");
        }
        if ((bitPos + nBits) > data.length * 8) {
            throw new IllegalArgumentException("cannot write at position bitPos( " + bitPos + ") "
                                              + "+ nbBits(" + nBits + ")=" + (bitPos + nBits)
                                              + "as total bit-length is " + data.length * 8 + "only!");
        }
        // Bits are written most significant first. Value 5 in 3 bits at bitPos 4 sets 0x08 and
        // 0x02 in byte 0 and clears 0x04.
        for (int i = bitPos; i < bitPos + nBits; i++) {
            long bitWanted = (value >> (nBits - (i - bitPos) - 1)) & 0x1L;
            setBit(data, (int) bitWanted, i);
        }
    }
}
