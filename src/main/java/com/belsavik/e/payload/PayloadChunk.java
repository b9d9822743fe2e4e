package com.belsavik.e.payload;

import com.belsavik.datetime.DateTimePacker;
import com.belsavik.bits.BitUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class PayloadChunk {

    private final byte[] header;
    private final int chunkId;
    private final byte[] content;

    private PayloadChunk(final int id, final byte[] value) {
        this.chunkId = id;
        this.content = value;
        this.header = headerBytes(chunkId, content.length);
    }

    public static PayloadChunk fromBytes(final int id, final byte[] value) {
        return new PayloadChunk(id, value);
    }

    public static PayloadChunk fromLong(final int id, final long value) {
        final byte[] bytes = BigInteger.valueOf(value).toByteArray();
        return new PayloadChunk(id, bytes);
    }

    public static PayloadChunk fromBoolean(final int id, final boolean value) {
        return new PayloadChunk(id, value ? new byte[] { 1 } : new byte[] { 0 });
    }

    public static PayloadChunk fromString(final int id, final String value) {
        try {
            return new PayloadChunk(id, value.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // we accept only UTF-8 strings
            throw new RuntimeException(e);
        }
    }
    
    private static byte[] headerBytes(final int chunkId, final int contentLength) {
        if (contentLength == 1 || contentLength == 2 || contentLength == 4) {
            // content length is encoded as a 2-bit length code in the header
            if (chunkId >= 63) {
                return longHeader(chunkId, contentLength);
            } else {
                return shortHeader(chunkId, contentLength);
            }
        } else {
            // content length gets a header byte of its own
            if (chunkId >= 63) {
                return extendedHeader(chunkId, contentLength);
            } else {
                return mediumHeader(chunkId, contentLength);
            }
        }
    }

    private static byte[] shortHeader(final int chunkId, final int dataLength) {
        final byte[] header = new byte[1];
        BitUtils.writeBits(header, chunkId, 0, 6);
        BitUtils.writeBits(header, lengthCode(dataLength), 6, 2);
        return header;
    }

    /**
     * Two-byte header: 6-bit field id, length code 3, then one byte holding the content length.
     */
    private static byte[] mediumHeader(final int chunkId, final int dataLength) {
        final byte[] header = new byte[2];
        BitUtils.writeBits(header, chunkId,   0, 6);
        BitUtils.writeBits(header,       3L,  6, 2);
        BitUtils.writeBits(header, dataLength, 8, 8);
        return header;
    }

    private static byte[] longHeader(final int chunkId, final int length) {
        final byte[] header = new byte[2];
        BitUtils.writeBits(header, 63L, 0, 6);
        BitUtils.writeBits(header, lengthCode(length), 6, 2);
        BitUtils.writeBits(header, chunkId - 63, 8, 8);
        return header;
    }

    private static byte[] extendedHeader(final int chunkId, final int length) {
        final byte[] header = new byte[3];
        BitUtils.writeBits(header, 0xff, 0, 8);
        BitUtils.writeBits(header, chunkId - 63, 8, 8);
        BitUtils.writeBits(header, length, 16, 8);
        return header;
    }

    private static int lengthCode(int length) {
        switch (length) {
        case 1:
            return 0;
        case 2:
            return 1;
        case 4:
        case 3:
            return 2;
        }
        throw new IllegalArgumentException("valid length argument should be betwen 1 and 4, given : " + length);
    }

    public static PayloadChunk fromDate(final int id, final Date value) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(value.getTime());
        return PayloadChunk.fromLong(id, DateTimePacker.packDateTime(calendar));
    }

    public byte[] encode() {
        return BitUtils.concat(BitUtils.concat(new byte[0], header), content);
    }

    @Override
    public String toString() {
        return "PayloadChunk [id=" + chunkId + ", content=" + Arrays.toString(content) + "]";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + Arrays.hashCode(content);
        result = prime * result + chunkId;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PayloadChunk other = (PayloadChunk) obj;
        if (!Arrays.equals(content, other.content))
            return false;
        if (chunkId != other.chunkId)
            return false;
        return true;
    }
}
