/*
 * Implements AES with a 256-bit key in software, with the S-box and round constants in static
 * tables, and builds on it a CFB-style stream mode, a CMAC-style 8-byte tag and a random byte
 * generator that passes SecureRandom output through the cipher. init expands the key into awords
 * and sets iv; the cipher operations then run through xorEncryptBlock and encryptBlock and advance
 * iv in place, so init must come first. The MAC methods share macState and blockRemaining and are
 * used as resetMac, any number of updateMac calls, then finishMac. appendKey and loadKeys fill
 * static key tables that no instance method reads.
 */
package com.belsavik.crypto;

import com.belsavik.io.Channel;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.security.SecureRandom;

/*
 * Provides an instance of the AES cipher with a 256-bit key, implemented in software.
 * The S-box and round constants are supplied by the caller.
 *
 * Note that this implementation only supports message lengths which are a multiple
 * of the block size (128 bits).
 */
public class AesCcmCipher implements Channel {
    /**
     * Parallel tables that appendKey grows by one slot per record; slot n holds that record's id
     * and its two word arrays.
     */
    public static long[] keyIds;
    public static int[][] primaryKeyWords;
    public static int[][] secondaryKeyWords;
    private static final byte[] EMPTY_BLOCK = new byte[0];
    /**
     * Static, so the three-argument constructor overwrites the S-box and round constants for every
     * instance.
     */
    private static final byte[] SBOX = new byte[256];
    public static final int[] ROUND_CONSTANTS = new int[30];
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    private final int[] awords = new int[896]; // Expanded key schedule
    private final byte[] randomBlock = new byte[16]; // Workspace for cryptographically-random number
    public byte[] key;
    public byte[] iv;
    private byte[] cmacSubkey = new byte[16];
    private byte[] macState = new byte[16]; // State of CCM Message-Authentication Code
    private int blockRemaining = 16; // How many bytes until the next message block
    /**
     * When true, fillRandom uses a zero block instead of SecureRandom bytes, so its output depends
     * only on the cipher state and iv.
     */
    private final boolean zeroSeed; // Set to all zeros for reproducible encryption, default non-deterministic.

    public AesCcmCipher(boolean zeroSeed) {
        this.zeroSeed = zeroSeed;
    }

    public AesCcmCipher(byte[] sbox, int[] roundConstants, boolean zeroSeed) {
        System.arraycopy(sbox, 0, SBOX, 0, SBOX.length);
        System.arraycopy(roundConstants, 0, ROUND_CONSTANTS, 0, ROUND_CONSTANTS.length);
        this.zeroSeed = zeroSeed;
    }

    public AesCcmCipher() {
        this(false);
    }

    public static final void appendKey(DataInputStream source) throws IOException {
        // original ends as the index of the new slot: 0 for the first record, otherwise the arrays
        // grow to old length plus one and it is decremented, e.g. 2 loaded records give arrays of
        // 3 and the new record in slot 2.
        int original = (keyIds == null) ? 0 : keyIds.length + 1;

        if (original == 0) {
            keyIds = new long[1];
            primaryKeyWords = new int[1][];
            secondaryKeyWords = new int[1][];
        } else {
            long[] extendedIds = keyIds;
            keyIds = new long[original];
            System.arraycopy(extendedIds, 0, keyIds, 0, secondaryKeyWords.length);
            int[][] extendedWords = primaryKeyWords;
            primaryKeyWords = new int[original][];
            System.arraycopy(extendedWords, 0, primaryKeyWords, 0, secondaryKeyWords.length);
            int[][] extendedKeys = secondaryKeyWords;
            original--;
            secondaryKeyWords = new int[original + 1][];
            System.arraycopy(extendedKeys, 0, secondaryKeyWords, 0, original);
        }

        keyIds[original] = source.readLong();
        // read() gives one unsigned byte, so each array holds 0..255 words; at end of stream it
        // gives -1 and the allocation throws.
        primaryKeyWords[original] = new int[source.read()];

        for (int i = 0; i < primaryKeyWords[original].length; i++) {
            primaryKeyWords[original][i] = source.readInt();
        }

        secondaryKeyWords[original] = new int[source.read()];

        for (int i = 0; i < secondaryKeyWords[original].length; i++) {
            secondaryKeyWords[original][i] = source.readInt();
        }
    }

    /**
     * Reads exactly one record; a truncated one becomes a RuntimeException without its cause.
     */
    public static final void loadKeys(byte[] block) {
        DataInputStream keysIn = new DataInputStream(new ByteArrayInputStream(block));
        try {
            appendKey(keysIn);
            keysIn.close();
        } catch (Exception e) {
            throw new RuntimeException("Failed to load key");
        }
    }

    @Override
    public final void write(byte[] smallBlock) {
        // XORs smallBlock, which must be no longer than iv, into iv, then refills the key array in
        // place from fillRandom; awords keeps the schedule built by the last init.
        if (this.key != null) {
            for (int i = 0; i < smallBlock.length; i++) {
                iv[i] ^= smallBlock[i];
            }

            fillRandom(key, 0, key.length);
        }
    }

    /**
     * Each 16-byte step encrypts a random or zero block, mixes it into iv and encrypts to get the
     * output, then mixes and encrypts iv again so the emitted bytes do not stay in iv. count
     * becomes the end index, so a request for 20 bytes copies 16 and then 4.
     */
    public final void fillRandom(byte[] block, int off, int count) {
        count += off;

        while (off < count) {
            if (!zeroSeed) {
                SECURE_RANDOM.nextBytes(randomBlock);
            } else {
                zeroFill(randomBlock);
            }

            xorEncryptBlock(randomBlock, EMPTY_BLOCK);
            xorEncryptBlock(iv, randomBlock);
            System.arraycopy(iv, 0, block, off, Math.min(16, count - off));
            xorEncryptBlock(iv, randomBlock);
            off += 16;
        }
    }

    /*
     * Gets four bytes of cryptographically random data, as a 32-bit signed integer.
     */
    @Override
    public final int available() {
        byte[] rand = new byte[4];
        fillRandom(rand, 0, 4);
        return (0xFF & rand[0]) | ((0xFF & rand[1]) << 8) | ((0xFF & rand[2]) << 16) | ((0xFF & rand[3]) << 24);
    }

    public final void init(byte[] keyBytes, byte[] ivBytes) {
        // Stores the given arrays themselves, not copies; null gives a zero key and iv. key needs
        // at least 32 bytes, packed little-endian into the first eight words.
        key = (keyBytes == null) ? new byte[32] : keyBytes;
        iv = (ivBytes == null) ? new byte[16] : ivBytes;

        for (int i = 0, k = 0; i < 32; i += 4) {
            awords[k++] = (0xFF & (int)key[i]) | ((0xFF & (int)key[i + 1]) << 8)
                | ((0xFF & (int)key[i + 2]) << 16) | ((key[i + 3]) << 24);
        }

        // Every eighth word gets rotate, S-box and round constant, every fourth in between only
        // the S-box; with little-endian packing, rotating right by 8 brings byte 1 to the low
        // position. i = 8..56 use round constants 0..6.
        for (int i = 8; i < 60; i++) {
            int tmp = awords[i - 1];

            if (i % 8 == 0) {
                tmp = subWord(rotateRight(tmp, 8)) ^ ROUND_CONSTANTS[(i / 8) - 1];
            } else if (i % 8 == 4) {
                tmp = subWord(tmp);
            }

            awords[i] = awords[i - 8] ^ tmp;
        }
    }

    /*
     * Apply AES in CFB mode.  Encrypts when started is true, decrypts otherwise.
     */
    public void processOfb(boolean started, byte[] block, int off, int count) {
        // Each pass XORs E(iv) into 16 bytes. With started, iv takes the output; otherwise iv ^=
        // recovered plaintext gives E(iv) ^ P, which is the input ciphertext, so both branches
        // leave iv at the ciphertext for chaining. count should be a multiple of 16.
        count += off;

        while (off < count) {
            int i;
            xorEncryptBlock(iv, EMPTY_BLOCK);

            for (i = 0; i < 16; i++) {
                block[off++] ^= iv[i];
            }
            // CFB: iv is previous ciphertext block, either received or generated
            if (started) {
                System.arraycopy(block, off - 16, iv, 0, 16);
            } else {
                off -= 16;
                for (i = 0; i < 16; i++) {
                    iv[i] ^= block[off++];
                }
            }
        }
    }

    /**
     * count is in 16-byte blocks. When started, the MAC of the first count*16-8 bytes is written
     * into the last 8 bytes before encryption. When not, each decrypted block feeds its first half
     * to the MAC and, except the last, its second half, covering the same bytes, and the last 8
     * bytes are checked against the recomputed tag.
     */
    public boolean processWithTag(boolean started, byte[] block, int off, int count) {
        int i;

        resetMac();

        if (started) {
            updateMac(block, off, count * 16 - 8);
            System.arraycopy(finishMac(), 0, block, off + count * 16 - 8, 8);
        }

        while (--count >= 0) {
            xorEncryptBlock(iv, EMPTY_BLOCK);

            for (i = 0; i < 16; i++) {
                block[off++] ^= iv[i];
            }
            // CFB: iv is previous ciphertext block, either received or generated
            if (started) {
                System.arraycopy(block, off - 16, iv, 0, 16);
            } else {
                off -= 16;

                for (i = 0; i < 16; i++) {
                    iv[i] ^= block[off++];
                }

                updateMac(block, off - 16, 8);

                if (count != 0) {
                    updateMac(block, off - 8, 8);  // The last 8 bytes of the final block hold the tag
                }
            }
        }

        if (started) {
            return true;    // Nothing checked during encryption
        }

        byte[] expectedMac = finishMac();
        int diff = 0;

        // off now sits past the last block, so expectedMac[7..0] pair with the last 8 bytes;
        // differences are ORed together rather than returning at the first.
        for (i = 7; i >= 0; i--) {
            diff |= expectedMac[i] ^ block[--off];
        }

        return diff == 0;    // MAC verification fails on any differing byte
    }

    /**
     * Only pad.length bytes are XORed, so EMPTY_BLOCK means plain in-place encryption; passing the
     * same array as both arguments zeroes it first, giving E(0).
     */
    final void xorEncryptBlock(byte[] message, byte[] pad) {
        for (int i = 0; i < pad.length; i++) {
            message[i] ^= pad[i];
        }

        encryptBlock(message, 0, message, 0);
    }

    public void encryptBlock(byte[] input, int inOff, byte[] output, int outOff) {
        int i;
        int[] state = new int[4], nextState = new int[4];

        // AES encryption of a single 16 byte block.  This is essentially AES in ECB mode;
        // while this is dangerous as a standalone block cipher, AES is OK if you are careful
        // about how you use it!

        for (i = 0; i < 16; i++) {
            state[i >> 2] |= (0xFF & (int)input[inOff++]) << ((i & 3) * 8);
        }

        for (i = 0; i < 4; i++) {
            state[i] ^= awords[i];
        }

        // Rounds alternate between the two arrays; offsets 4..56 give 14 rounds and leave the
        // result in state, with offset 56 the final round that skips MixColumns.
        for (i = 4; i < 56; i += 8) {
            roundTransform(state, nextState, i);
            roundTransform(nextState, state, i + 4);
        }

        for (i = 0; i < 16; i++) {
            output[outOff++] = (byte) (state[i >> 2] >> ((i & 3) << 3));
        }
    }

    /*
     * Implements the round function of AES.
     */
    private final void roundTransform(int[] previous, int[] current, int offset) {
        boolean finalRound = ((offset + 4 > 56));
        for (int i = 0; i < 4; i++) {
            // Byte k of each output column comes from column i+k, doing ShiftRows together with
            // SubBytes; the top byte needs no mask because the shift by 24 drops the sign-extended
            // bits.
            current[i] = (((0xFF) & (int)SBOX[0xFF & (previous[i])])) ^
                (((0xFF) & (int)SBOX[0xFF & (previous[(i + 1) & 3] >> 8)]) << 8) ^
                (((0xFF) & (int)SBOX[0xFF & (previous[(i + 2) & 3] >> 16)]) << 16) ^
                (SBOX[0xFF & (previous[(i + 3) & 3] >> 24)] << 24);
            if (!finalRound) {
                current[i] = mixColumn(current[i]);
            }
            current[i] ^= awords[i + offset];
        }
    }

    /**
     * Computes MixColumns on a little-endian column a: with d the doubled bytes, the result is d ^
     * rot8(a ^ d) ^ rot16(a) ^ rot24(a).
     */
    private static int mixColumn(int inputColumn) {
        // Doubles every byte of the column in GF(2^8)
        int start = 0x7f7f7f7f & inputColumn,
            resultSoFar = (0x80808080 & inputColumn) >>> 7;
        start <<= 1;
        // Each byte's shifted-out top bit sits at that byte's bit 0, so multiplying by 27 (0x1B)
        // applies the reduction to all four bytes at once.
        resultSoFar = start ^ 27 * resultSoFar; // Magic number accomplishes modular reduction by XOR(s)
        resultSoFar ^= rotateRight((inputColumn ^ resultSoFar), 8);
        resultSoFar ^= rotateRight(inputColumn, 16);

        return resultSoFar ^ rotateRight(inputColumn, 24);
    }

    private static int subWord(int input) {
        return (0xFF & SBOX[0xFF & input]) |
            ((0xFF & SBOX[0xFF & (input >> 8)]) << 8) |
            ((0xFF & SBOX[0xFF & (input >> 16)]) << 16) |
            (SBOX[0xFF & (input >> 24)] << 24);
    }

    public void resetMac() {
        zeroFill(macState);
        blockRemaining = 16;
    }

    public void updateMac(byte[] block, int startOffset, int length) {
        int macPos = 16 - blockRemaining;

        // The > leaves an exactly full block unencrypted for finishMac. From a fresh state, 24
        // bytes encrypt one block and leave 8 pending with blockRemaining 8.
        while (length > blockRemaining) {
            for (int i = blockRemaining; i > 0; i--) {
                macState[macPos++] ^= block[startOffset++];
            }

            xorEncryptBlock(macState, EMPTY_BLOCK);

            length -= blockRemaining;
            blockRemaining = 16;
            macPos = 0;
        }

        for (int i = length; i > 0; i--) {
            macState[macPos++] ^= block[startOffset++];
        }

        blockRemaining -= length;
    }

    public byte[] finishMac() {
        // XORing cmacSubkey with itself zeroes it, so every call starts from E(0); one doubling
        // gives the full-block subkey, a second the partial-block one, which is used with 0x80
        // padding, also when no data was added.
        xorEncryptBlock(this.cmacSubkey, cmacSubkey);
        gfDouble(cmacSubkey);

        if (blockRemaining > 0) {
            gfDouble(cmacSubkey);
            macState[16 - blockRemaining] ^= 0x80;
            blockRemaining = 0;
        }

        xorEncryptBlock(macState, cmacSubkey);

        // The internal array is returned, so later MAC calls change its contents.
        return macState;
    }

    /**
     * Shifts the 16-byte big-endian value left one bit, carrying each byte's top bit into the
     * previous byte, and XORs 0x87 into the last byte when byte 0's top bit was set.
     */
    private static final void gfDouble(byte[] res) {
        int poly = 0;

        if ((res[0] & 0x80) != 0) {
            poly = 0x87;
        }

        for (int i = 15, b0 = 0; i >= 0; i--) {
            b0 = (res[i] >>> 7) & 1;
            res[i] = (byte) (poly ^ (res[i] << 1));
            poly = b0;
        }
    }

    public static final void zeroFill(byte[] target) {
        for (int i = target.length; i > 0; i--) {
            target[i - 1] = 0;
        }
    }

    @Override
    public void flush() {   // Clears the key and IV
        // Replaces key and iv with new zero arrays and rebuilds the schedule; arrays passed to
        // init earlier are left unchanged.
        init(null, null);
    }

    /*
     * Utility function to rotate a word right by a given number of bits.
     */
    private static int rotateRight(int x, int bits) {
        // Shift counts are masked to five bits, so x << -8 shifts by 24; rotateRight(0x11223344,
        // 8) is 0x44112233.
        return (x << -bits) | (x >>> bits);
    }

}
