package com.talrovo.util;

import android.util.Base64;

/**
 * Text form of encrypted MPG messages: Base64 on one line.
 */
public class Codec {

    public static String encode(final byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Line breaks and other whitespace in the text are ignored; invalid Base64 throws
     * IllegalArgumentException.
     */
    public static byte[] decode(final String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
