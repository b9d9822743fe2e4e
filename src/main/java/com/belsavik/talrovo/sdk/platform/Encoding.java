package com.belsavik.talrovo.sdk.platform;

import android.util.Base64;

/**
 * Text form of stored bytes.
 */
public final class Encoding {

    private Encoding() {
    }

    /**
     * Base64 without line breaks.
     */
    public static class Encoder {

        public String encode(byte[] data) {
            return Base64.encodeToString(data, Base64.NO_WRAP);
        }

        public byte[] decode(String text) {
            return Base64.decode(text, Base64.NO_WRAP);
        }
    }
}
