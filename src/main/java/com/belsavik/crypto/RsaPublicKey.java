/*
 * Holds a public modulus and exponent as arrays of 32-bit words, most significant first, and
 * raises a 128-byte big-endian value to the exponent in place. readKey parses a long, then a byte
 * count and that many ints for the modulus, then the same for the exponent. modularExp reduces the
 * value times 2^1024 modulo the modulus by shift-and-subtract to get Montgomery form, squares and
 * multiplies left to right through montgomeryMultiply with keyId as the per-word constant,
 * multiplies by 1 to leave Montgomery form and writes 128 bytes back.
 */
package com.belsavik.crypto;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class RsaPublicKey {
    private final int[] modulus;
    private final long keyId;
    private final int[] exponent;


    /**
     * Nulls throw IllegalStateException; copies keep the key independent of later changes to the
     * caller's arrays.
     */
    public RsaPublicKey(int[] modulus, long keyId, int[] exponent) {
        if ((modulus == null) || (exponent == null)) {
            throw new IllegalStateException();
        }

        this.modulus = copyArray(modulus);
        this.keyId = keyId;
        this.exponent = copyArray(exponent);
    }

    public static final RsaPublicKey readKey(DataInputStream source) throws IOException {
        long theKeyId = source.readLong();

        // read() gives one unsigned byte, so counts are 0..255; -1 at end of stream makes the
        // allocation throw.
        int[] modulus = new int[source.read()];

        for (int i = 0; i < modulus.length; i++) {
            modulus[i] = source.readInt();
        }

        int[] exponent = new int[source.read()];

        for (int i = 0; i < exponent.length; i++) {
            exponent[i] = source.readInt();
        }

        return new RsaPublicKey(modulus, theKeyId, exponent);
    }

    /**
     * Reads one record; bytes after it are ignored and any read failure is rethrown without its
     * cause.
     */
    public static final RsaPublicKey parseKey(byte[] data) {
        DataInputStream keysIn = new DataInputStream(new ByteArrayInputStream(data));
        try {
            final RsaPublicKey key = readKey(keysIn);
            keysIn.close();
            return key;
        } catch (Exception e) {
            throw new RuntimeException("Failed to load key");
        }
    }

    /*
     * Performs modular exponentiation, per the public key (exponent and modulus given previously.)
     *
     * buffer -- output of this method.  On entry, contains the value to be exponentiated.
     * offset -- offset within buffer to read/write input/output
     */

    public final void modularExp(byte[] buffer, int offset) {
        // start gets one extra word for the top carry in montgomeryMultiply.
        int[] scratch = new int[32],
            start = new int[33];     // Note the modulus has 1024 bits, or 32 32-bit words
        int zero = offset,
            stop = offset + 128;

        while ((zero < stop) && (buffer[zero] == 0)) {
            zero++;
        }

        // k is the byte count of the first, partial word: 127 significant bytes give k 3, so the
        // first word takes 3 bytes and each later word 4.
        int k = (stop - zero) & 3;
        int v = 0;

        int w = (k == 0) ? 4 : k;
        int loaded = 0;

        while (zero < stop) {
            v = (v << 8) | (0xFF & (int) buffer[zero++]);
            w--;

            if (w <= 0) {
                scratch[loaded++] = v;
                w = 4;
                v = 0;
            }
        }

        // Reduce the input, shifted left by 1024 bits, modulo the modulus; the quotient is discarded.
        int[] minuend = shiftLeftBits(scratch, 1024);
        // compareFrom is positive when the shifted value exceeds the modulus and 0 when they are
        // equal.
        int limitA, subtrahendLength = (limitA = compareFrom(0, minuend, 0, modulus));

        if (limitA > 0) {
            // With a bit-length gap g above 1, the subtrahend starts as the modulus shifted by
            // g-1, its top bit one below the minuend's; otherwise it is the modulus right-aligned
            // in a minuend-sized array.
            limitA = bitLength(0, minuend) - bitLength(0, modulus);
            int[] subtrahend = ((limitA > 1) ?
                shiftLeftBits(modulus, limitA - 1) :
                new int[minuend.length]);

            if (limitA <= 1) {
                System.arraycopy(modulus, 0, subtrahend, subtrahend.length - 32, 32);
            }

            subtractInPlace(0, minuend, 0, subtrahend);

            // i and j mark the first significant words of minuend and subtrahend. Each pass
            // subtracts while the minuend is not smaller, ends once it is below the modulus, and
            // otherwise shifts the subtrahend right, by one bit at equal bit length or else by the
            // bit-length difference.
            int i = 0, j = 0;
            while (true) {
                if (compareFrom(i, minuend, j, subtrahend) >= 0) {
                    subtractInPlace(i, minuend, j, subtrahend);
                    continue;
                }

                if ((subtrahendLength = compareFrom(i, minuend, 0, modulus)) <= 0) {
                    break;
                }

                if (minuend[i] == 0) {
                    i++;
                }

                if ((zero = (bitLength(j, subtrahend) - bitLength(i, minuend))) == 0) {
                    for (int r = subtrahend.length - 1; r >= (j + 1); r--) {
                        subtrahend[r] = (subtrahend[r] >>> 1) | (subtrahend[r - 1] << 31);
                    }

                    subtrahend[j] >>>= 1;
                } else {
                    int shiftWords = (zero >>> 5) + j;
                    int fromIdx = subtrahend.length - 1;
                    if (shiftWords != j) {
                        int delta = shiftWords - j;

                        for (int s = fromIdx; s >= shiftWords; s--) {
                            subtrahend[s] = subtrahend[s - delta];
                        }

                        for (int s = shiftWords - 1; s >= j; s--) {
                            subtrahend[s] = 0;
                        }
                    }

                    int shiftBits = zero & 0x1f;

                    if (shiftBits != 0) {
                        int invBits = 32 - shiftBits;

                        while (fromIdx > shiftWords) {
                            subtrahend[fromIdx] = (subtrahend[fromIdx] >>> shiftBits) | (subtrahend[fromIdx - 1] << invBits);
                            fromIdx--;
                        }

                        subtrahend[shiftWords] >>>= shiftBits;
                    }
                }

                if (subtrahend[j] == 0) {
                    j++;
                }
            }

            // A final comparison of 0 means the remainder equals the modulus, so it becomes zero.
            if (subtrahendLength == 0) {
                for (; i != minuend.length; i++) {
                    minuend[i] = 0;
                }
            }
        } else if (subtrahendLength == 0) {
            for (int i = 0; i != minuend.length; i++) {
                minuend[i] = 0;
            }
        }

        for (zero = 0; zero < minuend.length && minuend[zero] == 0; zero++) {
            ;
        }

        int[] modulusBuffer = new int[32];

        // modulusBuffer receives the remainder right-aligned, the base in Montgomery form rather
        // than the modulus; scratch starts as a copy of it.
        System.arraycopy(minuend, zero, modulusBuffer, modulusBuffer.length - (minuend.length - zero), minuend.length - zero);

        System.arraycopy(modulusBuffer, 0, scratch, 0, modulusBuffer.length);

        for (int i = 0; i < exponent.length; i++) {
            int e = exponent[i];
            int d;

            if (i == 0) {
                // Skip the leading zero bits and the highest set bit of the exponent
                d = 0;
                // For 65537 (0x10001) this shifts 15 times, skips the top bit and leaves d at 16;
                // the remaining 16 bits square 16 times and multiply once at the last, giving
                // x^(2^16+1), since scratch already holds x.
                while (e > 0) {
                    e <<= 1;
                    d++;
                }
                d++;
                e <<= 1;
            } else {
                d = 0;
            }

            for (; d < 32; d++) {
                // Passing scratch as both factors works because montgomeryMultiply writes result
                // only after its loop; a negative e means the current bit is set.
                montgomeryMultiply(start, scratch, scratch, modulus, keyId);

                if (e < 0) {
                    montgomeryMultiply(start, scratch, modulusBuffer, modulus, keyId);
                }
                e <<= 1;
            }
        }

        // A multiplier of 1, set in the least significant word, divides out the Montgomery factor.
        for (int r = 0; r < modulusBuffer.length; r++) {
            modulusBuffer[r] = 0;
        }

        modulusBuffer[modulusBuffer.length - 1] = 1;

        montgomeryMultiply(start, scratch, modulusBuffer, modulus, keyId);

        // A 1024-bit result gives 129 bytes; the extra leading byte is dropped below.
        byte[] output = new byte[1 + (bitLength(0, scratch) >> 3)];

        int t = 0;
        k = 32;

        // Fills output from the end, taking the low byte of scratch[k] and shifting that word
        // right by 8, four bytes per word before moving to k-1; scratch is consumed.
        for (int r = output.length - 1; r >= 0; r--) {
            if ((t == 0) && (k > 0)) {
                k--;
                t = 3;
            } else {
                scratch[k] = scratch[k] >>> 8;
                t--;
            }

            output[r] = (byte) scratch[k];
        }

        zero = 0;

        // Pads with leading zeros or skips extra leading bytes so exactly 128 bytes are written
        // from offset.
        if (output.length < 128) {
            byte[] fixed = new byte[128];

            System.arraycopy(output, 0, fixed, 128 - output.length, output.length);
            output = fixed;
        } else if (output.length > 128) {
            zero = output.length - 128;
        }

        for (int r = 0; r < 128; r++) {
            buffer[r + offset] = output[zero++];
        }
    }

    /*
     *  Performs Montgomery multiplication of the form  X <- X*Y + E*modulus, where E is chosen so that
     *  X is divisible by 2^(32 * word) by introducing a suitable multiple of the modulus.  The aim is to be able to
     *  complete multiplication of two numbers by doing a division by (2^(32 * word)) using only shifts.  In fact, since
     *  the previous result is updated at each stage, the divisor never needs to be larger than 2^32.
     */

    private final void montgomeryMultiply(int[] aux, int[] result, int[] addend, int[] modulus, long montgomeryInverse) {
        int len = 32;

        // aux needs 33 words, with aux[0] above the 32-word value, and is cleared first.
        for (int i = len; i >= 0; i--) {
            aux[i] = 0;
        }

        long firstWordSum;
        for (int word = len - 1; word >= 0; word--) {
            firstWordSum = ((aux[len] & (0xFFFFFFFFL)) +
                ((result[word] & (0xFFFFFFFFL)) * (addend[len - 1] & (0xFFFFFFFFL)) & (0xFFFFFFFFL)) & (0xFFFFFFFFL));
            // mres makes the lowest word of aux + result[word]*addend + mres*modulus zero; that
            // word is dropped by storing each sum one index higher, dividing by 2^32 once per word
            // of result, least significant (index 31) first.
            long mres = (montgomeryInverse * firstWordSum) & (0xFFFFFFFFL);
            long carry = 0;

            for (int i = len; i > 0; i--) {
                // E.g. 2^31 * 2^31 = 2^62, which overflows the 2^32 bound.
                // We do as much as possible in long integers before splitting off the low 32 bits.
                long productResult = (result[word] & 0xFFFFFFFFL) * (addend[i - 1] & 0xFFFFFFFFL);
                long interModulus = (modulus[i - 1] & 0xFFFFFFFFL) * mres;
                long sum = (aux[i] & 0xFFFFFFFFL) + (productResult & 0xFFFFFFFFL) + (interModulus & 0xFFFFFFFFL) +
                    (carry & 0XFFFFFFFFL);
                // Each summand is under 2^32, so sum fits a long; the product high halves, the
                // carry's high half and the overflow of sum move on to the next word.
                carry = (carry >>> 32) + (productResult >>> 32) + (interModulus >>> 32) + (sum >>> 32);
                if (i != len) {
                    aux[i + 1] = (int) sum;
                }
            }
            carry += aux[0] & 0xFFFFFFFFL;
            aux[1] = (int) carry;
            aux[0] = (int) (carry >>> 32);
        }

        // One subtraction when the 33-word total is at least the modulus.
        if (compareFrom(0, aux, 0, modulus) >= 0) {
            subtractInPlace(0, aux, 0, modulus);
        }

        System.arraycopy(aux, 1, result, 0, len);
    }

    /**
     * 32 bits per word after start plus the bits of value[start]: 33 words with value[0] = 5 give
     * 1024 + 3 = 1027.
     */
    private int bitLength(int start, int[] value) {
        int bits = (value.length - start - 1) << 5;
        for (int ordinal = value[start]; ordinal != 0; bits++) {
            ordinal = ordinal >>> 1;
        }
        return bits;
    }

    /**
     * Skips leading zero words of v1 only, returns the difference in remaining word counts if
     * nonzero, else the unsigned sign of the first unequal word.
     */
    private int compareFrom(int minuend, int[] v1, int subtrahend, int[] v2) {
        while ((minuend != v1.length) && v1[minuend] == 0) {
            minuend++;
        }

        if ((v1.length - minuend - (v2.length - subtrahend)) != 0) {
            return v1.length - minuend - (v2.length - subtrahend);
        }

        long dif;
        while (minuend < v1.length) {
            dif = (v1[minuend++] & (0xFFFFFFFFL)) - (v2[subtrahend++] & (0xFFFFFFFFL));
            if (dif != 0) {
                return (dif < 0) ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Uses the first 32 words of source; the result has 32 + shift/32 words, plus one when bits
     * overflow the top word, so a shift of 1024 appends 32 zero words.
     */
    private int[] shiftLeftBits(int[] source, int shift) {
        // Increase significances of bits by shift positions
        int remShift = shift & 0x1f,        // Intra-word shift
            invShift = 32 - remShift;
        int[] result;

        if ((remShift == 0) || ((source[0] >>> invShift) == 0)) {
            result = new int[32 + (shift >>> 5)];

            if (remShift == 0) {
                System.arraycopy(source, 0, result, 0, 32);
                return result;
            }
        } else {
            result = new int[32 + 1 + (shift >>> 5)];
            result[32] = source[31] << remShift;
        }

        for (int i = 31; i >= 0; i--) {
            result[i] |= source[i] >>> invShift;
            result[i + 1] |= source[i] << remShift;
        }

        return result;
    }

    /**
     * Aligns target and v2 at their least significant (last) words and stops at v2 index
     * lastSubtract; the final borrow reaches only one more target word, at index firstSubstract or
     * later.
     */
    private void subtractInPlace(int firstSubstract, int[] target, int lastSubtract, int[] v2) {
        int j = target.length - 1;
        int i = v2.length - 1;
        int borrow = 0;
        do {
            long scratch = (target[j] & 0xFFFFFFFFL) - (v2[i--] & 0xFFFFFFFFL) + borrow;
            target[j--] = (int) scratch;
            borrow = (scratch < 0L) ? -1 : 0;     // Propagate borrows
        } while (i >= lastSubtract);

        if (j >= firstSubstract) {
            target[j] = (int) ((target[j] & 0xFFFFFFFFL) + borrow);
        }
    }

    private int[] copyArray(int[] source) {
        int[] target = new int[source.length];
        System.arraycopy(source, 0, target, 0, target.length);
        return target;
    }
}
