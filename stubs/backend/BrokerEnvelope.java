package backend;

import com.belsavik.crypto.AesCcmCipher;
import com.belsavik.crypto.BlockCipherFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Base64;

/**
 * Stand-in part: the backend's side of the broker payload encryption (the reverse of the SDK's
 * helper/CipherSession), with a test RSA-1024 key pair made by the stand-in. Its public half is
 * exported as config key material (see CryptoSupport.KeyBuilder).
 *
 * A request is RSA(0x00 | buf[0..126]) followed by buf[127..], where buf = 32-byte AES key |
 * length | message | padding | 8-byte tag, encrypted from offset 32 in CFB mode. The reply is
 * length | message | padding, encrypted with the same cipher, continuing its CFB state.
 */
final class BrokerEnvelope {

    private static final int RSA_BLOCK = 128;
    private static final int KEY_SIZE = 32;

    private final RSAPrivateKey privateKey;
    private final String keyMaterial;
    private final SecureRandom random = new SecureRandom();

    BrokerEnvelope() {
        try {
            final KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            final KeyPair pair = generator.generateKeyPair();
            privateKey = (RSAPrivateKey) pair.getPrivate();
            keyMaterial = Base64.getEncoder().encodeToString(keyBlob((RSAPublicKey) pair.getPublic()));
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The public key as RsaPublicKey.parseKey reads it, in Base64.
     */
    String keyMaterial() {
        return keyMaterial;
    }

    /**
     * Opens a request; the cipher it returns seals the reply.
     */
    Opened open(byte[] sent) {
        if (sent.length < RSA_BLOCK + 1 || (sent.length - 1 - KEY_SIZE) % 16 != 0) {
            throw new IllegalArgumentException("bad payload size " + sent.length);
        }
        final BigInteger head = new BigInteger(1, Arrays.copyOf(sent, RSA_BLOCK))
                .modPow(privateKey.getPrivateExponent(), privateKey.getModulus());
        final byte[] opened = unsigned(head, RSA_BLOCK);
        if (opened[0] != 0) {
            throw new IllegalArgumentException("bad RSA block");
        }
        final byte[] buf = new byte[sent.length - 1];
        System.arraycopy(opened, 1, buf, 0, RSA_BLOCK - 1);
        System.arraycopy(sent, RSA_BLOCK, buf, RSA_BLOCK - 1, sent.length - RSA_BLOCK);

        final AesCcmCipher cipher = BlockCipherFactory.create(false);
        cipher.init(Arrays.copyOf(buf, KEY_SIZE), null);
        if (!cipher.processWithTag(false, buf, KEY_SIZE, (buf.length - KEY_SIZE) / 16)) {
            throw new IllegalArgumentException("bad tag");
        }
        final int length = ByteBuffer.wrap(buf, KEY_SIZE, 4).getInt();
        if (length < 0 || length > buf.length - KEY_SIZE - 4 - 8) {
            throw new IllegalArgumentException("bad length " + length);
        }
        return new Opened(new String(buf, KEY_SIZE + 4, length, StandardCharsets.UTF_8), cipher);
    }

    byte[] seal(AesCcmCipher cipher, String json) {
        final byte[] message = json.getBytes(StandardCharsets.UTF_8);
        final byte[] framed = new byte[(4 + message.length + 15) / 16 * 16];
        final byte[] padding = new byte[framed.length - 4 - message.length];
        random.nextBytes(padding);
        ByteBuffer.wrap(framed).putInt(message.length).put(message).put(padding);
        cipher.processOfb(true, framed, 0, framed.length);
        return framed;
    }

    /**
     * The Montgomery constant -n^-1 mod 2^32, the 32 modulus words and the exponent word.
     */
    private static byte[] keyBlob(RSAPublicKey key) throws IOException {
        final BigInteger word = BigInteger.ONE.shiftLeft(32);
        final BigInteger n = key.getModulus();
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);
        out.writeLong(n.modInverse(word).negate().mod(word).longValue());
        out.write(RSA_BLOCK / 4);
        out.write(unsigned(n, RSA_BLOCK));
        out.write(1);
        out.writeInt(key.getPublicExponent().intValue());
        return bytes.toByteArray();
    }

    private static byte[] unsigned(BigInteger value, int length) {
        final byte[] raw = value.toByteArray();
        final byte[] out = new byte[length];
        final int copy = Math.min(raw.length, length);
        System.arraycopy(raw, raw.length - copy, out, length - copy, copy);
        return out;
    }

    static final class Opened {
        final String json;
        final AesCcmCipher cipher;

        Opened(String json, AesCcmCipher cipher) {
            this.json = json;
            this.cipher = cipher;
        }
    }
}
