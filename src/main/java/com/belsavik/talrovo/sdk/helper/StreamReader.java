/*
 * Reads an InputStream to its end into one byte array, 2048 bytes at a time.
 */
package com.belsavik.talrovo.sdk.helper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamReader {

    public byte[] readAll(InputStream inputStream) throws IOException {
        final byte[] bytes;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            final byte[] buffer = new byte[2048];

            while (true) {
                final int n = inputStream.read(buffer);

                // -1 marks the end of the stream; a short read writes only its n bytes.
                if (n == -1) {
                    break;
                }

                out.write(buffer, 0, n);
            }
        } finally {
            out.flush();
            out.close();
        }
        bytes = out.toByteArray();
        return bytes;
    }
}
