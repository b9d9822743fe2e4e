package com.belsavik.talrovo.sdk.crypto;

import com.belsavik.talrovo.sdk.helper.ErrorConverter;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;

import static org.junit.Assert.assertEquals;

public class RsaSignatureVerifierTest {

    @Test
    public void acceptsOnlyTheSignatureOfTheSameDataUnderTheSameKey() throws Exception {
        final KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        final KeyPair keys = generator.generateKeyPair();
        final RSAPublicKey key = (RSAPublicKey) keys.getPublic();
        final byte[] data = "{\"brandId\":\"test\"}".getBytes(StandardCharsets.UTF_8);
        final Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data);
        final byte[] signature = signer.sign();
        final byte[] modulus = key.getModulus().toByteArray();
        final byte[] exponent = key.getPublicExponent().toByteArray();
        final byte[] otherData = "{\"brandId\":\"tesu\"}".getBytes(StandardCharsets.UTF_8);
        final RsaSignatureVerifier verifier = new RsaSignatureVerifier(new ErrorConverter());

        assertEquals(true, verifier.verify(modulus, exponent, data, signature).getValue());
        assertEquals(false, verifier.verify(modulus, exponent, otherData, signature).getValue());
        signature[100] ^= 1;
        assertEquals(false, verifier.verify(modulus, exponent, data, signature).getValue());
    }
}
