/*
 * Loads a named platform asset, checks and decrypts its packed byte layout, and returns the inner
 * payload only if the restriction checker accepts the embedded rule string. load asks the host
 * whether the asset exists, and fetch reads it fully, yielding null on any failure. unpack walks
 * the header, verifies two checksum bytes and decrypts the body with an AES-CCM engine initialised
 * from a 32-byte field. extractPayload then splits the decrypted bytes into a length-prefixed rule
 * string and a length-prefixed data block.
 */
package com.talrovo.c.reader;

import com.talrovo.crypto.CipherEngine;
import com.talrovo.c.rules.PlatformHost;
import com.talrovo.c.rules.RestrictionChecker;
import com.talrovo.util.ChecksumUtil;
import com.belsavik.crypto.AesCcmCipher;
import com.belsavik.crypto.BlockCipherFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceReader {

	protected PlatformHost source;
	private RestrictionChecker checker;
	private CipherEngine cipher;

	public ResourceReader(final PlatformHost platform, final RestrictionChecker checker, final CipherEngine cipher) {
		this.source = platform;
		this.checker = checker;
		this.cipher = cipher;
	}

	public byte[] load(final String name) throws Exception {
		if (!source.hasAsset(name)) {
			return null;
		}

		// fetch returns null on read errors, and unpack then throws "F0", so a present but
		// unreadable asset surfaces as an IOException rather than as null.
		final byte[] obfuscatedData = fetch(name);
		final byte[] data = unpack(name, obfuscatedData);
		return data;
	}

	byte[] unpack(final String name, final byte[] data) throws Exception {
		byte[] protectedData = null;
		// Filled from the stream after the prefix bytes and handed to the cipher engine's init.
		final byte[] ivPrefix = new byte[32];
		byte[] decrypted = null;
		int len = 0;
		byte[] chk2 = null;

		// check that data exists
		if ((data == null) || (data.length == 0)) {
			throw new IOException("F0");
		}

		final ByteArrayInputStream bais = new ByteArrayInputStream(data);
		// skip header len and its bytes
		bais.skip(2L);

		// One length byte, then that many bytes are skipped before the 32-byte field is read.
		final int lenPrefn = readByte(bais, "F1");

		bais.skip(lenPrefn);
		// read may return fewer than 32 bytes; only -1, meaning nothing was left, is rejected, and
		// a short read leaves the rest of the buffer zeroed.
		final int len2 = bais.read(ivPrefix, 0, ivPrefix.length);
		if (len2 == -1) {
			throw new IOException("F2");
		}

		final int lenIv = readByte(bais, "F3");
		bais.skip(lenIv);
		// This byte sits before the body and is later compared with the second checksum byte.
		final int chk1 = (byte) readByte(bais, "F4");

		int lenPr = bais.available();
		if (lenPr == 0) {
			throw new IOException("F5");
		}

		// Everything left except the final byte is the protected body, and the last byte is a
		// checksum. Example: 50 bytes remaining gives a 49-byte body plus one trailing byte.
		lenPr -= 1;

		protectedData = new byte[lenPr];
		len = bais.read(protectedData, 0, lenPr);
		if (len == -1) {
			throw new IOException("F6");
		}

		final int chk2b = readByte(bais, "F7");
		// compute must yield at least two bytes: [0] has to equal the trailing byte and [1] the
		// byte read before the body; either mismatch aborts with an IOException.
		chk2 = ChecksumUtil.compute(protectedData);
		if ((chk2[0] != (byte) chk2b) || (chk2[1] != (byte) chk1)) {
			throw new IOException("R chk3");
		}

		// A fresh engine is built per call, initialised with the 32-byte field and a null second
		// argument, and passed to CipherEngine.decryptMessage.
		final AesCcmCipher aesEngine = BlockCipherFactory.create(false);
		aesEngine.init(ivPrefix, null);
		decrypted = cipher.decryptMessage(protectedData, aesEngine);

		// A null decryption result is returned as null without parsing.
		if (decrypted != null) {
			decrypted = extractPayload(name, decrypted);
		}
		return decrypted;
	}

	/**
	 * Decrypted layout: a 2-byte big-endian string length, the string, a 3-byte big-endian data
	 * length, then the data.
	 */
	byte[] extractPayload(final String name, final byte[] decrypted) throws Exception {
		// first 2 bytes count the string length
		final int lenSas = ((decrypted[0] & 0xFF) << 8) | (decrypted[1] & 0xFF);

		// The bound leaves room for the 2 length bytes and the 3 data-length bytes; for example,
		// 20 decrypted bytes allow a string of at most 15 bytes.
		if (lenSas > ((decrypted.length - 2) - 3)) {
			// error
			throw new Exception("R illenv " + name);
		}

		// get the varname
		final StringBuilder sb = new StringBuilder(lenSas);
		for (int i = 2; i < (2 + lenSas); i++) {
			// Each byte is cast straight to char, so only ASCII rule text comes through unchanged.
			sb.append((char) decrypted[i]);
		}

		// envs
		if (!checker.isAllowed(sb.toString())) {
			// error
			throw new Exception("R SAS " + name);
		}

		// pos starts at the first of the three data-length bytes, and the post-increments leave it
		// on the last one, hence the copy from pos + 1. Example: with lenSas 4, bytes 6 to 8 hold
		// the length and the data starts at index 9.
		int pos = 2 + lenSas;
		// the next 3 bytes count the data len
		int lenData = ((decrypted[pos++] & 0xFF) << 16) | ((decrypted[pos++] & 0xFF) << 8) | (decrypted[pos] & 0xFF);

		if (lenData > (decrypted.length - pos)) {
			// error
			throw new Exception("R illdata " + name);
		}

		// copy the data
		final byte[] data = new byte[lenData];
		System.arraycopy(decrypted, pos + 1, data, 0, data.length);

		return data;
	}

	/**
	 * Reads one unsigned byte (0 to 255); end of stream throws an IOException carrying the given
	 * code, so each header field fails with its own message.
	 */
	protected int readByte(final ByteArrayInputStream bais, final String msg) throws IOException {
		final int ret = bais.read();
		if (ret == -1) {
			throw new IOException(msg);
		}
		return ret;
	}

	/**
	 * Returns null instead of throwing when opening or reading fails. The stream is handed back to
	 * the host for closing in every case, including when opening failed and it is null.
	 */
	protected byte[] fetch(final String name) {
		byte[] res = null;
		InputStream in = null;
		try {
			in = source.openAsset(name);
			res = readAll(in);
		} catch (final Exception e) {
			res = null;
		} finally {
			source.closeStream(in);
		}
		return res;
	}

	/**
	 * Copies the stream in 10240-byte chunks until read returns -1; closing is left to the caller.
	 */
	private byte[] readAll(final InputStream in) throws IOException {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();

		final byte[] buf = new byte[10240];
		int nb = 0;

		do {
			nb = in.read(buf, 0, buf.length);
			if (nb != -1) {
				baos.write(buf, 0, nb);
			}
		} while (nb != -1);

		return baos.toByteArray();
	}
}
