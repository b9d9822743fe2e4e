package com.belsavik.e.secure;

import com.belsavik.crypto.AesCcmCipher;
import com.belsavik.crypto.BlockCipherFactory;
import com.belsavik.bits.BitUtils;
import com.belsavik.e.payload.PayloadChunk;
import com.belsavik.e.payload.PayloadChunkFactory;
import com.belsavik.signing.MacEngine;
import com.belsavik.codec.Base26Codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * The SecureMessageWriter writes payload chunks and seals an e-ticket payload with a MAC.
 */
public class SecureMessageWriter {
		
	private final AesCcmCipher cipher;
	private final MacEngine macEngine;
	private final ByteArrayOutputStream output;
	private final boolean encrypted;
	
	private SecureMessageWriter(AesCcmCipher cipher, MacEngine macEngine,
            final ByteArrayOutputStream output, final boolean encrypted) {
		this.cipher = cipher;
		this.macEngine = macEngine;
		this.output = output;
		this.encrypted = encrypted;
	}

	/**
	 * Finishes the secure message and returns the resulting payload in its raw
	 * form.
	 * 
	 * @return the raw payload bytes.
	 */
	public byte[] finish() throws IOException {
		output.flush();
		return output.toByteArray();
	}

	public void close() {
        try {
            output.flush();
            output.close();
        } catch (IOException e) {
            ;
        }
	}
    
	/**
	 * Adds a chunk with the specified id and numeric value.
	 */
	public void writeChunk(final int id, final long value)
            throws IOException {
		final PayloadChunk chunk = PayloadChunkFactory.convert(id, value, encrypted);
        output.write(chunk.encode());
	}

	public byte[] seal(final byte[] payload) throws IOException {
	    final byte[] header = extractPrefix(payload);
	    final byte[] derivedKey = deriveKey(payload);
        final byte[] signingMaterial = buildHeader();
        final byte[] signedMessage = finish();
	    final byte[] mac = computeMac(signedMessage, derivedKey);
	    final byte[] messageWithSignatureHeader = BitUtils.concat(signingMaterial, mac);
	    return BitUtils.concat(header, Base26Codec.encode(
	    		BitUtils.concat(encodeBody(payload), messageWithSignatureHeader), 0));
	}
	
	private byte[] extractPrefix(final byte[] payload) {
	    final byte[] header = new byte[4];
	    System.arraycopy(payload, 0, header, 0, 4);
	    return header;
	}
	
	private byte[] stripPrefix(final byte[] payload) {
	    final byte[] body = new byte[payload.length - 4];
	    System.arraycopy(payload, 4, body, 0, payload.length - 4);
	    return body;
	}
	
	private byte[] computeMac(final byte[] messageToSign, final byte[] key) {
		return this.macEngine.computeMac(key, messageToSign, this.cipher);
	}
    
    private byte[] encodeBody(final byte[] payload) {

        // Everything after the 4-byte prefix
        final byte[] body = stripPrefix(payload);

    	final byte[] encoded26 = Base26Codec.decodeBlocks(new String(body, StandardCharsets.UTF_8), 128);
		return encoded26;
	}
	
	private byte[] buildHeader() {
		byte[] digestId = new byte[1];

		BitUtils.writeBits(digestId, 1,
				6,
				2);
		
		BitUtils.writeBits(digestId, 1,
				4,
				2);
		
		BitUtils.writeBits(digestId, 0,
				0,
				4);

		return digestId;
	}		 	
    
    public byte[] deriveKey(final byte[] payload) {
        final byte[] derivedKey = new byte[32];

        final byte[] encoded26 = encodeBody(payload);

        // Copy the middle 32 bytes of the decoded body into the key buffer
        System.arraycopy(encoded26, encoded26.length / 2 - 16, derivedKey, 0, 32);
        return derivedKey;
    }
	
    public static class Builder {
        
        private final MacEngine macEngine;

        public Builder() {
            this.macEngine =
                new MacEngine(new Vector(), null, null);
        }
        
        /**
         * Creates a writer of payload. 
         *
         * @return secure message writer.
         */
        public SecureMessageWriter build(final boolean encrypted) {
            return new SecureMessageWriter(
                    BlockCipherFactory.create(false), macEngine, new ByteArrayOutputStream(),
                    encrypted);
        }
    }
    
}
