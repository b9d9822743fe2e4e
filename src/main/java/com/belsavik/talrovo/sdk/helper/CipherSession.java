/*
 * Encrypts a message in two stages and decrypts a length-prefixed one. encrypt takes a 32-byte IV
 * from newIv, which first writes 24 nonces into the session's own cipher. encryptPayload then lays
 * out IV, length, message and padding, runs the caller's cipher over everything after the IV and
 * prepends a zero type byte. The RSA key parsed at construction then applies modularExp to that
 * array. decrypt runs processOfb over the input and reads the length from its first four bytes.
 */
package com.belsavik.talrovo.sdk.helper;

import com.belsavik.crypto.AesCcmCipher;
import com.belsavik.crypto.BlockCipherFactory;
import com.belsavik.crypto.RsaPublicKey;
import com.belsavik.talrovo.sdk.crypto.RandomBytesSource;

import java.util.Vector;

public class CipherSession {

    /**
     * Byte sizes of the payload layout; 128 is the smallest padded buffer and 16 the block size.
     */
    private static final int SIZE_OF_IV = 32;
    private static final int SIZE_OF_LENGTH = 4;
    private static final int SIZE_OF_TRAILER = 8;
    private static final int SIZE_OF_BLK_CIPHER_MOD_KEY = 128;
    private static final int SIZE_OF_BLOCK = 16;

    /**
     * Factory for CipherSession instances.
     */
    public static class CipherSessionFactory {

        private final byte[] key;
        private final RandomBytesSource random;

        public CipherSessionFactory(final byte[] key, final RandomBytesSource random) {
            this.key = key;
            this.random = random;
        }


        public CipherSession create() {
            return new CipherSession(key, new NonceGenerator(random));
        }
    }

    /**
     * The public key associated with this session
     */

    private final RsaPublicKey blockCipher;

    /**
     * The AES cipher for this session
     */
    private final AesCcmCipher cipher;

    private final NonceGenerator nonces;


    /**
     * Created by CipherSessionFactory.create().
     */
    CipherSession(final byte[] key,
                  final NonceGenerator nonces) {

        this.nonces = nonces;
        // The public key associated with this session
        blockCipher = RsaPublicKey.parseKey(key);

        // The AES cipher for this session
        cipher = BlockCipherFactory.create(false);
        // Initialised without IV or key; newIv later feeds it nonces and draws random bytes from
        // it.
        cipher.init(null, null);

    }


    /**
     * The cipher argument, not the session's own cipher, encrypts the payload; the returned array
     * is the one passed to modularExp.
     */
    public byte[] encrypt(final byte[] plainText, final AesCcmCipher cipher) {
        // encrypt
        final byte[] seed = newIv();
        final byte[] phase0 = encryptPayload(seed, plainText, cipher);

        // apply final round of RSA Mod Exp
        blockCipher.modularExp(phase0, 0);
        return phase0;
    }

    public final byte[] newIv() {

        final Vector keys = nonces.generateKeys();

        for (int j = 0; j < keys.size(); ++j) {
            cipher.write((byte[]) keys.elementAt(j));
        }
        final byte[] permBuf = new byte[32];
        cipher.fillRandom(permBuf, 0, 32);
        // Redraws the first three bytes while all are zero, so the IV never starts with three zero
        // bytes.
        while ((permBuf[0] == 0x00) &&
                (permBuf[1] == 0x00) &&
                (permBuf[2] == 0x00)) {
            cipher.fillRandom(permBuf, 0, 3);
        }

        return permBuf;
    }

    /**
     * Lays out IV, length, message and padding, then encrypts everything after the IV.
     */
    public final byte[] encryptPayload(final byte[] iv,
                                       final byte[] plainText,
                                       final AesCcmCipher cipher) {

        final int msgLength = plainText.length;

        final int dataLength = msgLength
                + SIZE_OF_IV
                + SIZE_OF_LENGTH;
        // eight trailing bytes are left after the padding
        final int payloadLength = dataLength + SIZE_OF_TRAILER;

        int paddingLength;
        // Short payloads pad up to exactly 128 bytes, e.g. a 10-byte message gives payloadLength
        // 54 and 74 padding bytes. Longer ones pad to the next multiple of 16, adding a full 16
        // when already aligned (134 gets 10, 144 gets 16). The buffer length is therefore always a
        // multiple of 16.
        if (payloadLength < SIZE_OF_BLK_CIPHER_MOD_KEY) {
            paddingLength = SIZE_OF_BLK_CIPHER_MOD_KEY - payloadLength;
        } else {
            paddingLength = SIZE_OF_BLOCK - (payloadLength % SIZE_OF_BLOCK);
        }

        final byte[] paddedPayloadBuf = new byte[payloadLength + paddingLength];
        int startOfs = 0;
        int copyLen;


        // Bytes 0-31 - Payload IV
        copyLen = SIZE_OF_IV;
        System.arraycopy(iv, 0, paddedPayloadBuf, startOfs, copyLen);
        startOfs += copyLen;

        // Bytes 32-35 - Msg Length
        copyLen = SIZE_OF_LENGTH;
        final byte[] msgLengthBuf =
                intToBytes(msgLength);
        System.arraycopy(msgLengthBuf, 0, paddedPayloadBuf, startOfs, copyLen);
        startOfs += copyLen;

        // The message data
        copyLen = msgLength;
        System.arraycopy(plainText, 0, paddedPayloadBuf, startOfs, copyLen);
        startOfs += copyLen;

        // Padding
        final byte[] padding = nonces.nextBytes(paddingLength);
        // Random padding fills paddingLength bytes after the message, so the buffer's last 8 bytes
        // stay zero before encryption.
        System.arraycopy(padding, 0, paddedPayloadBuf, startOfs, paddingLength);

        //Use CCM with MAC for payload integrity
        cipher.init(iv,
                null);
        //Encrypt and calculate the MAC
        cipher.processWithTag(true,
                paddedPayloadBuf,
                SIZE_OF_IV,
                (paddedPayloadBuf.length - SIZE_OF_IV) >> 4);


        // The cipher processed bytes 32 onward in (length - 32) / 16 blocks; that span is a
        // multiple of 16, so the shift loses nothing, e.g. 128 bytes give 6 blocks and a 129-byte
        // result.
        final byte[] phase0 = new byte[1 +
                paddedPayloadBuf.length];
        final byte type = 0;
        phase0[0] = type;

        System.arraycopy(paddedPayloadBuf, 0, phase0, 1, paddedPayloadBuf.length);

        // Returns a type byte followed by the encrypted payload
        return phase0;
    }


    /*********************** Decryption ******************************/
    /**
     * Decrypts a message whose first four bytes hold its length.
     */
    public final byte[] decrypt(final byte[] cipherText,
                                final AesCcmCipher cipher)
            throws Exception {

        // decrypt in place and read the length bytes:
        final int msgLength = decryptLength(cipherText,
                0,
                cipherText.length,
                cipher);

        // At most length - 4 message bytes can follow the prefix; a 20-byte input allows lengths 1
        // to 16.
        final int maxLength = cipherText.length
                - SIZE_OF_LENGTH;

        // A zero, negative or oversized length means the decrypted prefix is unusable, so this
        // throws rather than copying out of range.
        if ((msgLength < 1) || (msgLength > maxLength)) {
            throw new Exception("Incorrectly decrypted msgLength(" +
                    msgLength + ")");
        }

        final byte[] plainText = new byte[msgLength];

        System.arraycopy(cipherText, 4, plainText, 0, msgLength);
        return plainText;
    }

    public int decryptLength(final byte[] cipherText,
                             final int offset,
                             final int length,
                             final AesCcmCipher cipher) {

        cipher.processOfb(false, cipherText, offset, length);
        return readInt(cipherText, offset);

    }

    public byte[] intToBytes(final int v) {

        return new byte[]{
                (byte) ((v >> 24) & 0xff),
                (byte) ((v >> 16) & 0xff),
                (byte) ((v >> 8) & 0xff),
                (byte) ((v >> 0) & 0xff),
        };
    }

    public int readInt(final byte[] buf, final int startOfs) {
        // Masking with 0xff stops sign extension, so byte 0x80 adds 128 instead of setting all
        // higher bits. readInt(intToBytes(v), 0) returns v, e.g. 300 from 0, 0, 1, 0x2C.
        return ((buf[startOfs + 0] & 0xff) << 24) |
                ((buf[startOfs + 1] & 0xff) << 16) |
                ((buf[startOfs + 2] & 0xff) << 8) |
                ((buf[startOfs + 3] & 0xff));

    }

}
