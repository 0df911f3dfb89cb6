/*
 * Checks that CryptoHelper's output opens with plain JCE ciphers. An AES body is decrypted in CBC
 * mode with PKCS5 padding, and an RSA-sealed string is decrypted with the private key of a freshly
 * generated pair. Both results are Base64 text and are decoded with Android's Base64 first.
 */
package com.lormevio.qq.crypto;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The request-body encryption, read back the way the server reads it. */
@RunWith(RobolectricTestRunner.class)
public class CryptoHelperTest {

    @Test
    public void aesBodyDecryptsWithTheKeyAsIv() throws Exception {
        // AES-128 needs a 16-byte key and CBC a 16-byte IV, so the decrypt below works only if
        // these 16 characters encode to 16 UTF-8 bytes.
        String key = CryptoHelper.randomString(16);
        // The Chinese characters put the UTF-8 round trip under test as well.
        String body = "{\"phone\":\"13800000000\",\"pwd\":\"密码123\"}";

        String sealed = CryptoHelper.aesEncrypt(body, key);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        // The same bytes serve as key and IV; with any other IV the first block would decrypt
        // wrongly and the assertion would fail.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
        byte[] plain = cipher.doFinal(Base64.decode(sealed, Base64.DEFAULT));
        assertEquals(body, new String(plain, StandardCharsets.UTF_8));
    }

    @Test
    public void rsaKeyDecryptsWithThePrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 2048-bit key takes up to 245 bytes under PKCS#1 padding, far more than the
        // 16-character plaintext.
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // DEFAULT flags insert line breaks into the Base64 text, so rsaEncrypt is fed the public
        // key in that form.
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT);

        String sealed = CryptoHelper.rsaEncrypt("abcdefgh12345678", publicKey);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        byte[] plain = cipher.doFinal(Base64.decode(sealed, Base64.DEFAULT));
        assertEquals("abcdefgh12345678", new String(plain, StandardCharsets.UTF_8));
    }
}
