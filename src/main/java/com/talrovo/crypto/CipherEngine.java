package com.talrovo.crypto;

import com.talrovo.c.rules.DataChunks;
import com.belsavik.crypto.AesCcmCipher;
import com.belsavik.crypto.BlockCipherFactory;
import com.belsavik.crypto.RsaPublicKey;

import java.util.Vector;

public class CipherEngine {
    private final DataChunks random;

    private final RsaPublicKey checksum;

    private final AesCcmCipher prng;

    /**
     * The public key is parsed first, so a malformed key fails construction.
     */
    CipherEngine(byte[] pubKey, DataChunks rand) {
        this.random = rand;
        this.checksum = RsaPublicKey.parseKey(pubKey);
        this.prng = BlockCipherFactory.create(false);
        this.prng.init(null, null);
    }

    public byte[] encryptMessage(byte[] msg, AesCcmCipher c) {
        byte[] key = generateKey();
        byte[] msgEnc = encryptPayload(key, msg, c);
        this.checksum.modularExp(msgEnc, 0);
        return msgEnc;
    }

    public final byte[] generateKey() {
        // Reseeds the generator on every call, with 24 x 12 bytes from TokenGenerator.
        Vector seed = this.random.getChunks();
        for (int i = 0; i < seed.size(); i++) {
            this.prng.write((byte[]) seed.elementAt(i));
        }
        byte[] msgKey = new byte[32];
        this.prng.fillRandom(msgKey, 0, msgKey.length);
        // A key whose first three bytes are all zero is rejected. Only those three bytes are
        // redrawn until one is non-zero.
        while (true) {
            if (msgKey[0] != 0 || msgKey[1] != 0 || msgKey[2] != 0) {
                return msgKey;
            }
            this.prng.fillRandom(msgKey, 0, 3);
        }
    }

    public final byte[] encryptPayload(byte[] key, byte[] msg, AesCcmCipher c) {
        int msgLength = msg.length;
        int dataLength = msgLength + 32 + 4;
        // Pads so the total fills whole 16-byte blocks and is at least 128. A 10-byte message
        // gives 46 + 8 = 54, so 74 bytes of padding and 128 in total. A 100-byte message gives
        // 144, which is already aligned, yet still gets 16 bytes of padding for 160 in total.
        int minPadLength = 16 - ((dataLength + 8) % 16);
        if (dataLength + 8 < 128) {
            minPadLength = 128 - (dataLength + 8);
        }
        int paddedDataLength = dataLength + minPadLength + 8;
        byte[] payload = new byte[paddedDataLength];
        // Layout: 32-byte key, 4-byte big-endian length, message, random padding, then 8 trailing
        // zero bytes.
        System.arraycopy(key, 0, payload, 0, 32);
        System.arraycopy(intToBytes(msgLength), 0, payload, 32, 4);
        System.arraycopy(msg, 0, payload, 32 + 4, msgLength);
        System.arraycopy(this.random.getChunk(minPadLength), 0, payload, 32 + 4 + msgLength, minPadLength);
        c.init(key, null);
        // Only bytes from offset 32 are processed, in whole blocks: 160 bytes give 128 >> 4 = 8
        // blocks. The key itself stays at the front.
        c.processWithTag(true, payload, 32, (paddedDataLength - 32) >> 4);
        // A leading zero byte is prepended, making the output one byte longer than the payload.
        byte[] exposedPayload = new byte[(payload.length + 1)];
        exposedPayload[0] = 0;
        System.arraycopy(payload, 0, exposedPayload, 1, payload.length);
        return exposedPayload;
    }

    public final byte[] decryptMessage(byte[] encMsg, AesCcmCipher c) throws Exception {
        // Processes the whole buffer in place, then reads the length from its first four bytes.
        int msgLength = decodeLength(encMsg, 0, encMsg.length, c);
        int maxMsgLength = encMsg.length - 4;
        // Rejects lengths below 1 or beyond the bytes after the 4-byte prefix.
        if (msgLength < 1 || msgLength > maxMsgLength) {
            throw new Exception(new StringBuffer().append("Incorrectly decrypted msgLength(").append(msgLength).append(")").toString());
        }
        byte[] msg = new byte[msgLength];
        System.arraycopy(encMsg, 4, msg, 0, msgLength);
        return msg;
    }

    public int decodeLength(byte[] data, int offset, int length, AesCcmCipher c) {
        c.processOfb(false, data, offset, length);
        return readInt(data, offset);
    }

    /**
     * Big-endian: 300 becomes {0, 0, 1, 44}.
     */
    public byte[] intToBytes(int n) {
        byte[] data = new byte[4];
        data[0] = (byte) ((n >> 24) & 255);
        data[1] = (byte) ((n >> 16) & 255);
        data[2] = (byte) ((n >> 8) & 255);
        data[3] = (byte) ((n >> 0) & 255);
        return data;
    }

    public int readInt(byte[] buf, int pos) {
        // Inverse of intToBytes; needs four bytes from pos.
        return ((buf[pos + 0] & 255) << 24) | ((buf[pos + 1] & 255) << 16) | ((buf[pos + 2] & 255) << 8) | ((buf[pos + 3] & 255) << 0);
    }
}
