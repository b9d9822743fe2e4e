package com.belsavik.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.belsavik.signing.MacEngine;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Vector;
import org.junit.Test;

/** Published vectors: FIPS-197 C.3, SP 800-38A F.3.17/F.3.18, SP 800-38B examples 9-12. */
public class BlockCipherFactoryTest {

    static final byte[] KEY = hex("603deb1015ca71be2b73aef0857d77811f352c073b6108d72d9810a30914dff4");
    static final byte[] PLAIN = hex("6bc1bee22e409f96e93d7e117393172aae2d8a571e03ac9c9eb76fac45af8e51"
            + "30c81c46a35ce411e5fbc1191a0a52eff69f2445df4f9b17ad2b417be66c3710");

    @Test
    public void encryptsTheFips197Aes256Block() {
        AesCcmCipher aes = BlockCipherFactory.create(false);
        byte[] key = new byte[32];
        for (int i = 0; i < 32; i++) {
            key[i] = (byte) i;
        }
        aes.init(key, null);
        byte[] out = new byte[16];
        aes.encryptBlock(hex("00112233445566778899aabbccddeeff"), 0, out, 0);
        assertArrayEquals(hex("8ea2b7ca516745bfeafc49904b496089"), out);
    }

    @Test
    public void cfbEncryptsAndDecryptsTheSp80038aVectors() {
        byte[] cipherText = hex("dc7e84bfda79164b7ecd8486985d386039ffed143b28b1c832113c6331e5407b"
                + "df10132415e54b92a13ed0a8267ae2f975a385741ab9cef82031623d55b1e471");
        byte[] iv = hex("000102030405060708090a0b0c0d0e0f");
        byte[] block = PLAIN.clone();
        AesCcmCipher aes = BlockCipherFactory.create(false);
        aes.init(KEY, iv.clone());
        aes.processOfb(true, block, 0, block.length);
        assertArrayEquals(cipherText, block);

        aes.init(KEY, iv.clone());
        aes.processOfb(false, block, 0, block.length);
        assertArrayEquals(PLAIN, block);
    }

    @Test
    public void macEngineAppendsTheSp80038bCmac() {
        String[] tags = {"028962f61b7bf89efc6b551f4667d983", "28a7023f452e8f82bd4bf28d8c37c35c",
                "aaf3d8f1de5640c232f5b169b9c911e6", "e1992190549f6ed5696a2c056c315410"};
        int[] lengths = {0, 16, 40, 64};
        MacEngine engine = new MacEngine(new Vector(), null, 16);
        AesCcmCipher aes = BlockCipherFactory.create(false);
        for (int i = 0; i < tags.length; i++) {
            byte[] message = Arrays.copyOf(PLAIN, lengths[i]);
            byte[] out = engine.computeMac(KEY, message, aes);
            assertEquals(lengths[i] + 16, out.length);
            assertArrayEquals(message, Arrays.copyOf(out, lengths[i]));
            assertArrayEquals(hex(tags[i]), Arrays.copyOfRange(out, lengths[i], out.length));
        }
    }

    static byte[] hex(String s) {
        byte[] b = new BigInteger("1" + s, 16).toByteArray();
        return Arrays.copyOfRange(b, 1, b.length);
    }
}
