/*
 * Supplies the three primitives that encryptBody combines: a random lowercase-alphanumeric string,
 * AES/CBC encryption of text under a key string, and RSA encryption with a Base64 X.509 public
 * key. Both ciphers return Base64 text in DEFAULT mode, which wraps lines at 76 characters.
 */
package com.lormevio.qq.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {

    /**
     * The key's UTF-8 bytes form the AES key, and its getBytes() bytes form the IV, which CBC
     * needs to be exactly 16 bytes long. A 16-character ASCII key meets both requirements.
     * Exceptions are printed here, not rethrown.
     */
    public static String aesEncrypt(String data, String key) {
        byte[] encrypted = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(key.getBytes()));
            encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(encrypted, Base64.DEFAULT);

    }

    /**
     * PKCS#1 padding limits the input to the key size minus 11 bytes, for example 245 bytes with a
     * 2048-bit key. A 16-character AES key fits easily. Parsing or cipher errors propagate to the
     * caller.
     */
    public static String rsaEncrypt(String data, String base64Key) throws Exception {
        byte[] bytes = Base64.decode(base64Key, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(bytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] result = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(result, Base64.DEFAULT);
    }

    public static String randomString(int len) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new SecureRandom();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < len; i++) {
            // nextInt(36) returns 0 to 35, an index into the 36-character alphabet; len 0 yields
            // an empty string.
            int number = random.nextInt(36);
            buffer.append(chars.charAt(number));
        }
        return buffer.toString();
    }

}
