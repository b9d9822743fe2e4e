package com.belsavik.e.secure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.belsavik.codec.Base26Codec;
import com.belsavik.crypto.AesCcmCipher;
import com.belsavik.crypto.BlockCipherFactory;
import com.belsavik.e.fields.FieldMapFactory;
import com.belsavik.fields.CodeResolver;
import com.belsavik.fields.TicketFieldIndex;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import org.junit.Test;

/** The dynamic barcode payload, written as BarcodePayloadEncoder.encodeFields writes it. */
public class SecureMessageWriterTest {

    @Test
    public void sealedPayloadCarriesTheDynamicFieldsUnderAVerifyingTag() throws Exception {
        byte[] body = new byte[128];
        new Random(7).nextBytes(body);
        body[127] = 1;
        byte[] payload = concat("QR01".getBytes(StandardCharsets.US_ASCII), Base26Codec.encode(body, 0));
        CodeResolver schema = FieldMapFactory.create(1);
        long now = 1718000000000L;
        long activationStart = 1717990000000L;
        SecureMessageWriter writer = new SecureMessageWriter.Builder().build(false);
        writer.writeChunk(schema.lookup(TicketFieldIndex.extraFieldSchemaVersion).getTag(), 1);
        writer.writeChunk(schema.lookup(TicketFieldIndex.deviceUtcDateTime).getTag(), now);
        writer.writeChunk(schema.lookup(TicketFieldIndex.activationStartUtcDateTime).getTag(), activationStart);
        writer.writeChunk(schema.lookup(TicketFieldIndex.usesCount).getTag(), 3);

        byte[] sealed = writer.seal(payload);

        assertEquals("QR01", new String(sealed, 0, 4, StandardCharsets.US_ASCII));
        byte[] decoded = Base26Codec.decode(new String(sealed, 4, sealed.length - 4, StandardCharsets.US_ASCII));
        assertArrayEquals(body, Arrays.copyOf(decoded, 128));
        assertEquals(0x05, decoded[128]);
        // Chunks: a 6-bit id and a 2-bit length code (1, 2, 4 bytes, or 3 = a length byte follows).
        Map<Integer, Long> fields = new TreeMap<>();
        int pos = 129;
        while (fields.size() < 4) {
            int header = decoded[pos++] & 0xFF;
            int length = (header & 3) == 3 ? decoded[pos++] : new int[] {1, 2, 4}[header & 3];
            fields.put(header >>> 2, new BigInteger(Arrays.copyOfRange(decoded, pos, pos + length)).longValue());
            pos += length;
        }
        Map<Integer, Long> expected = new TreeMap<>();
        expected.put(1, 1L);
        expected.put(46, activationStart);
        expected.put(47, now);
        expected.put(51, 3L);
        assertEquals(expected, fields);

        // The tag is the first 8 bytes of AES-CMAC over the chunks, keyed by the body's middle 32.
        AesCcmCipher aes = BlockCipherFactory.create(false);
        aes.init(Arrays.copyOfRange(body, 48, 80), null);
        aes.resetMac();
        aes.updateMac(decoded, 129, pos - 129);
        assertArrayEquals(Arrays.copyOf(aes.finishMac(), 8), Arrays.copyOfRange(decoded, pos, pos + 8));
        assertEquals(BigInteger.ZERO, new BigInteger(1, Arrays.copyOfRange(decoded, pos + 8, decoded.length)));
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
