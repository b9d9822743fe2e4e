package com.belsavik.codec;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * Big integer arithmetic Base26.
 */
public class Base26Codec {

    public static final byte[] copyBytes(byte[] data) {
        byte[] result = new byte[data.length];
        System.arraycopy(data, 0, result, 0, data.length);
        return result;
    }

    /**
     * Convert data in Base26 to binary.
     * @param base26 the base26 encoded representation of data bytes, least significant digit first.
     * @return binary representation, in little-endian byte order, of base26.
     */
    public static byte[] decode(String base26) {
        int gotCharacters = base26.length();
        if (gotCharacters == 0) {
            return new byte[0];
        }
        byte[] tmp = new byte[gotCharacters];
        // can't do big-int arithmetic in byte form,
        // so make a string of radix-26 digits instead.

        final int charbase = 'J';
        for (int i = 0; i < gotCharacters; i++) {
            char c = base26.charAt(i);
            tmp[gotCharacters - 1 - i] = (byte) (c - ((c > charbase) ? 10 : 17));
        }
        // 500 / 851 approximates the number of bytes per base26 digit
        int needBytes = 500;
        needBytes *= gotCharacters;
        needBytes += 851 - 1; // ceiling
        needBytes /= 851;

        return reverseAndPad(new BigInteger(new String(tmp), 26).toByteArray(), needBytes);
    }

    private static byte[] reverseAndPad(byte[] got, int length) {

        byte[] result = new byte[got.length > length ? got.length : length];

        int i = got.length - 1;
        for (byte b : got) {
            result[i--] = b;
        }
        return result;
    }

    public static byte[] decodeBlocks(String base26, int blockSize) {
        byte[] rawBytes = decode(base26);
        return Arrays.copyOfRange(rawBytes, 0, (lastNonZeroIndex(rawBytes) + blockSize) / blockSize * blockSize);
    }

    private static int lastNonZeroIndex(byte[] rawBytes) {
        int i = rawBytes.length - 1;
        for (; i >= 0 && rawBytes[i] == 0; i--) {}
        return i;
    }

    /**
     * Convert binary data to a Base26 representation.
     * Each encoded byte is an upper-case letter, least significant digit first.
     * @param data binary data to be base26 encoded, in little-endian byte order.
     * @param prepend number of zero bytes left before the encoding
     * @return the base26 representation of the given binary data,
     *  preceded by prepend zero bytes.
     */
    public static final byte[] encode(byte[] data, int prepend) {
        byte[] working = copyBytes(data);
        int newChars = 851;
        newChars *= working.length;
        newChars += 500 - 1; // ceiling
        newChars /= 500;
        newChars += prepend;
        byte[] result = new byte[newChars];

        for (int fillpos = prepend; fillpos < result.length; fillpos++) {
            int carry = 0;
            for (int workpos = working.length - 1; workpos >= 0; workpos--) {
                int intermediate = (carry << 8) + (working[workpos] & 0xff);
                working[workpos] = (byte) (intermediate / 26);
                carry = intermediate - ((working[workpos] & 0xff) * 26);
            }
            result[fillpos] = (byte) (carry + 'A');
        }
        return result;
    }
}
