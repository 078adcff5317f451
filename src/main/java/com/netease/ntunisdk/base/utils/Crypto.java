package com.netease.ntunisdk.base.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES, RSA and HMAC helpers. Keys given as text are Base64 (an RSA public key is the Base64 of
 * its X.509 encoding), except the HMAC key, which is plain text; outputs are Base64 without line
 * breaks.
 */
public class Crypto {

    /**
     * A new random 128-bit AES key, Base64.
     */
    public static String genAESKey() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    /**
     * AES/ECB/PKCS5Padding encryption of data with the Base64 key; returns the raw cipher bytes.
     */
    public static byte[] aesEncrypt(byte[] data, String keyBase64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.decode(keyBase64, Base64.DEFAULT), "AES"));
        return cipher.doFinal(data);
    }

    /**
     * RSA/ECB/PKCS1Padding encryption of the UTF-8 text with the Base64 public key. Text longer
     * than one RSA block is encrypted block by block and the cipher blocks are joined; returns
     * them as Base64.
     */
    public static String rsaEncrypt(String text, String publicKeyBase64) throws Exception {
        PublicKey key = publicKey(publicKeyBase64);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        int blockSize = (((RSAPublicKey) key).getModulus().bitLength() + 7) / 8 - 11;
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Checks a Base64 SHA256withRSA signature of data against the Base64 public key.
     */
    public static boolean rsaVerify(byte[] data, String signBase64, String publicKeyBase64) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(publicKey(publicKeyBase64));
        signature.update(data);
        return signature.verify(Base64.decode(signBase64, Base64.DEFAULT));
    }

    /**
     * HMAC-SHA256 of the UTF-8 data with the UTF-8 bytes of the key, as Base64.
     */
    public static String hmacSHA256Signature(String key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private static PublicKey publicKey(String publicKeyBase64) throws Exception {
        byte[] encoded = Base64.decode(publicKeyBase64, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }
}
