package com.talrovo.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.belsavik.crypto.BlockCipherFactory;
import com.belsavik.signing.MacEngine;
import com.talrovo.device.identity.TokenGenerator;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.Vector;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The MPG job: a request sealed for the server's RSA key, and the server's reply read back. */
@RunWith(RobolectricTestRunner.class)
public class StringCipherTest {

    @Test
    public void requestOpensWithThePrivateKeyAndTheReplyDecrypts() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        java.security.KeyPair pair = generator.generateKeyPair();
        RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
        byte[] keyFile = keyFile(pub.getModulus(), pub.getPublicExponent());
        StringCipher cipher = new StringCipher(new LazyCipherEngine(() -> keyFile, new TokenGenerator()));
        String request = "{\"method\":\"GET\",\"path\":\"/mpg/trips\",\"body\":\"" + "x".repeat(150) + "\"}";

        // Server side: RSA over the first 128 bytes, then AES-256-CFB keyed by the recovered key.
        byte[] sent = Base64.getDecoder().decode(cipher.encrypt(request));
        BigInteger n = pub.getModulus();
        BigInteger head = new BigInteger(1, Arrays.copyOf(sent, 128))
                .modPow(((RSAPrivateKey) pair.getPrivate()).getPrivateExponent(), n);
        byte[] opened = sent.clone();
        System.arraycopy(unsigned(head, 128), 0, opened, 0, 128);
        assertEquals(0, opened[0]);
        byte[] key = Arrays.copyOfRange(opened, 1, 33);
        byte[] body = Arrays.copyOfRange(opened, 33, opened.length);
        byte[] plain = cfb(Cipher.DECRYPT_MODE, key, new byte[16], body);
        int length = ByteBuffer.wrap(plain).getInt();
        assertEquals(request, new String(plain, 4, length, StandardCharsets.UTF_8));
        byte[] macked = new MacEngine(new Vector(), null, null)
                .computeMac(key, Arrays.copyOf(plain, plain.length - 8), BlockCipherFactory.create(false));
        assertArrayEquals(Arrays.copyOfRange(macked, macked.length - 8, macked.length),
                Arrays.copyOfRange(plain, plain.length - 8, plain.length));

        // The reply continues the request's CFB stream: its IV is the last request block.
        String reply = "{\"trips\":[{\"id\":\"T-42\",\"fare\":350}]}";
        byte[] replyBytes = reply.getBytes(StandardCharsets.UTF_8);
        byte[] framed = new byte[(4 + replyBytes.length + 15) / 16 * 16];
        ByteBuffer.wrap(framed).putInt(replyBytes.length).put(replyBytes);
        byte[] replyCipher = cfb(Cipher.ENCRYPT_MODE, key, Arrays.copyOfRange(body, body.length - 16, body.length), framed);

        assertEquals(reply, cipher.decrypt(Base64.getEncoder().encodeToString(replyCipher)));
    }

    /** RsaPublicKey's file: -n^-1 mod 2^32, the modulus words, the exponent words. */
    static byte[] keyFile(BigInteger n, BigInteger e) throws Exception {
        BigInteger word = BigInteger.ONE.shiftLeft(32);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeLong(n.modInverse(word).negate().mod(word).longValue());
        out.write(32);
        out.write(unsigned(n, 128));
        out.write(1);
        out.writeInt(e.intValue());
        return bytes.toByteArray();
    }

    public static byte[] unsigned(BigInteger value, int length) {
        byte[] raw = value.toByteArray();
        byte[] out = new byte[length];
        int copy = Math.min(raw.length, length);
        System.arraycopy(raw, raw.length - copy, out, length - copy, copy);
        return out;
    }

    public static byte[] cfb(int mode, byte[] key, byte[] iv, byte[] data) throws Exception {
        Cipher aes = Cipher.getInstance("AES/CFB/NoPadding");
        aes.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return aes.doFinal(data);
    }
}
