package com.ralvero.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a 16-character key and the reversed key as IV, text in Base64: the
 * scheme HttpConverter.decrypt reads. decryptAes undoes encryptAes.
 */
public class CryptoUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encryptAes(String plain, String key16) throws Exception {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key16);
        byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the output on one line with no line breaks.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * Throws when the text is not Base64 or not encrypted with this key, so a caller holding a
     * plain value keeps it.
     */
    public static String decryptAes(String cipherB64, String key16) throws Exception {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, key16);
        // Base64.decode throws IllegalArgumentException on malformed input. A wrong key usually
        // fails in doFinal with a padding exception.
        byte[] original = cipher.doFinal(Base64.decode(cipherB64, Base64.DEFAULT));
        return new String(original, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key16) throws Exception {
        // Checked before any key is built, so a key of the wrong length fails with this message.
        if (key16 == null || key16.length() != 16) {
            throw new IllegalArgumentException("AES key must be 16 characters");
        }
        // 16 ASCII characters give a 128-bit AES key.
        SecretKeySpec keySpec = new SecretKeySpec(key16.getBytes(StandardCharsets.US_ASCII), "AES");
        // The IV is the key reversed: key "abcdefghijklmnop" gives IV "ponmlkjihgfedcba".
        // Encrypting and decrypting therefore need only the key.
        String reversed = new StringBuilder(key16).reverse().toString();
        IvParameterSpec iv = new IvParameterSpec(reversed.getBytes(StandardCharsets.US_ASCII));
        // A new Cipher on every call, because one Cipher must not be shared between threads.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, keySpec, iv);
        return cipher;
    }
}
