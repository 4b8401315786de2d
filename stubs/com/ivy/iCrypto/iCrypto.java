package com.ivy.iCrypto;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the native sound-wave crypto library (JNI). Plain Java: AES-128/ECB/PKCS5 with a
 * key made from the MD5 of the sign key. mode is kept for the caller's choice of text encoding.
 */
public class iCrypto {

    /** Encrypts inLen bytes of in into out (capacity outLen); returns the length written, or -1. */
    public static int VoiceEncrypt(int mode, byte[] in, int inLen, byte[] out, int outLen, byte[] key, int keyLen) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(key, 0, Math.min(keyLen, key.length));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5.digest(), "AES"));
            byte[] enc = cipher.doFinal(in, 0, inLen);
            if (enc.length > Math.min(outLen, out.length)) return -1;
            System.arraycopy(enc, 0, out, 0, enc.length);
            return enc.length;
        } catch (Exception e) {
            return -1;
        }
    }
}
