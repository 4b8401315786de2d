package com.fos.crypt;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the native crypto library (JNI) used to encrypt the Wi-Fi data sent to a device
 * being added. Plain Java: AES-128/ECB/PKCS5 with the key cut or zero-padded to 16 bytes.
 */
public class FosCryptJNI {

    /** Returns 0: nothing native to load. */
    public static int FosCryptInit(Object context) {
        return 0;
    }

    /** Encrypts len bytes of in into out; returns the encrypted length, or -1. */
    public static int AesEncrypt(byte[] in, int len, byte[] out, byte[] key) {
        try {
            byte[] k = new byte[16];
            System.arraycopy(key, 0, k, 0, Math.min(16, key.length));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
            byte[] enc = cipher.doFinal(in, 0, len);
            if (enc.length > out.length) return -1;
            System.arraycopy(enc, 0, out, 0, enc.length);
            return enc.length;
        } catch (Exception e) {
            return -1;
        }
    }
}
