package com.belsavik.talrovo.sdk.helpers.encoding;

import java.nio.charset.StandardCharsets;

/**
 * Turns the protected payload a dynamic ticket barcode is stored with into the bytes the barcode
 * payload encoder seals: the payload's text (a 4-character prefix and a Base26 body), as the
 * account barcode's value is taken.
 */
public class PayloadDecoder {

    public byte[] decode(final String payload) {
        return payload.getBytes(StandardCharsets.UTF_8);
    }
}
