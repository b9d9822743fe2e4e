/*
 * Hex encoding of byte arrays, with package-private factories for the codec and for a marker
 * object.
 */
package com.belsavik.talrovo.sdk.helper;

/**
 * Utility classes for encoding bytes to hex.
 */
public class HexSupport {

    public static class HexSupportMarker {
    }

    static HexCodec newCodec() {
        return new HexCodec();
    }

    static HexSupportMarker newMarker() {
        return new HexSupportMarker();
    }

    public static class HexCodec {
        public String toHex(final byte[] value) {
            final StringBuilder sb = new StringBuilder(value.length * 2);
            for (final byte b : value) {
                // Adding 0x100 forces three hex digits and substring(1) keeps the last two, so
                // byte 0x0A gives "10a" and then "0a"; the output is lowercase.
                sb.append(Integer.toHexString((b & 0x00ff) + 0x100).substring(1));
            }
            return sb.toString();
        }

    }
}
