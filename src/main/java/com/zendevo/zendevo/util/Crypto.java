package com.zendevo.zendevo.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encryption of the cloud protocol's "encryptData" fields: AES-128/CBC/PKCS5 with a random IV.
 * The AES key is the first 16 bytes of SHA-256 over the UTF-8 key text; the field holds
 * Base64(IV + ciphertext). Calls of the apis named in EncryptionPolicy use the default key or the
 * account's auto-encrypt key.
 */
public class Crypto {

    /** The key of the apis that EncryptionPolicy marks for the default key. */
    public static final String DEFAULT_KEY = "zendevo-cloud-default-key";

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final int IV_LENGTH = 16;

    private static SecretKeySpec keySpec(String key) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest((key == null ? "" : key).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    public static String encrypt(String key, String plainText) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal((plainText == null ? "" : plainText).getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.getEncoder().encodeToString(out);
    }

    public static String decrypt(String key, String data) throws GeneralSecurityException {
        byte[] raw;
        try {
            raw = Base64.getDecoder().decode(data == null ? "" : data.trim());
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("encrypted data is not Base64", e);
        }
        if (raw.length <= IV_LENGTH) {
            throw new GeneralSecurityException("encrypted data too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key),
                new IvParameterSpec(Arrays.copyOfRange(raw, 0, IV_LENGTH)));
        byte[] plain = cipher.doFinal(raw, IV_LENGTH, raw.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    /** Decrypts with the default key. */
    public static String decrypt(String data) throws GeneralSecurityException {
        return decrypt(DEFAULT_KEY, data);
    }

    public static String decryptWithKey(String key, String data) throws GeneralSecurityException {
        return decrypt(key, data);
    }
}
