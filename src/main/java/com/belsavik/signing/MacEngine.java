package com.belsavik.signing;

import com.belsavik.crypto.AesCcmCipher;

import java.util.Vector;

/**
 * Authenticates a message with AES-CMAC and returns the message followed by its tag, so the
 * authenticated bytes travel together with the tag.
 */
public class MacEngine {

    /** The cipher's own tag length: processWithTag keeps the first 8 bytes of the CMAC. */
    private static final int DEFAULT_TAG_LENGTH = 8;

    private final Vector associatedData;
    private final byte[] iv;
    private final Integer tagLength;

    /**
     * @param associatedData byte[] blocks authenticated ahead of each message, not copied out
     * @param iv             the IV the cipher is keyed with; null for zeros
     * @param tagLength      bytes of the CMAC kept; null for the cipher's 8
     */
    public MacEngine(final Vector associatedData, final byte[] iv, final Integer tagLength) {
        this.associatedData = associatedData;
        this.iv = iv;
        this.tagLength = tagLength;
    }

    /**
     * Keys the cipher with the 32-byte key and returns message ‖ CMAC(associated data ‖ message),
     * the tag truncated to the tag length.
     */
    public byte[] computeMac(final byte[] key, final byte[] message, final AesCcmCipher cipher) {
        cipher.init(key, iv);
        cipher.resetMac();
        for (int i = 0; i < associatedData.size(); i++) {
            final byte[] block = (byte[]) associatedData.elementAt(i);
            cipher.updateMac(block, 0, block.length);
        }
        cipher.updateMac(message, 0, message.length);
        final byte[] tag = cipher.finishMac();
        final int length = (tagLength == null) ? DEFAULT_TAG_LENGTH : tagLength.intValue();
        final byte[] result = new byte[message.length + length];
        System.arraycopy(message, 0, result, 0, message.length);
        System.arraycopy(tag, 0, result, message.length, length);
        return result;
    }
}
