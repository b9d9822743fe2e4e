package com.talrovo.crypto;

import com.talrovo.util.Codec;
import com.belsavik.crypto.AesCcmCipher;
import com.belsavik.crypto.BlockCipherFactory;

import java.io.IOException;

public class StringCipher {

    private LazyCipherEngine lazyEngine;

    private AesCcmCipher requestCipher;

    public StringCipher(LazyCipherEngine l) {
        this.lazyEngine = l;
    }

    /**
     * Text is encoded as UTF-8, a fresh cipher is made per call and kept for the reply, and the
     * engine is shared through the lazy holder.
     */
    public String encrypt(String data) throws IOException {
        AesCcmCipher aes = BlockCipherFactory.create(false);
        byte[] msgData = lazyEngine.getEngine().encryptMessage(data.getBytes("UTF8"), aes);
        this.requestCipher = aes;

        return Codec.encode(msgData);
    }

    /**
     * Mirrors encrypt: decodes the text, decrypts it with the last request's cipher (its key and
     * CFB state continue into the reply) and reads the result as UTF-8. A bad length throws.
     */
    public String decrypt(String encoded) throws Exception {
        byte[] encrypted = Codec.decode(encoded);
        AesCcmCipher c = this.requestCipher;
        byte[] plain = lazyEngine.getEngine().decryptMessage(encrypted, c);
        return new String(plain, "UTF8");
    }
}
