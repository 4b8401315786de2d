/*
 * Static string helpers whose only shared state is one SecureRandom used for the random codes;
 * isNullOrEmpty, toUnicode16 and hashKey forward to isEmpty, encodeUnicode and hash.
 */
package com.zendevo.zendevo.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/** Text helpers: emptiness checks, UTF-16 hex encoding of names, MD5 keys, random codes. */
public class RandomUtils {
    private static final String ALPHANUMERIC = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    /** Empty, blank or the text "null". */
    public static boolean isInvalid(String s) {
        // Trims before both checks, so " NULL " also counts as invalid, while isEmpty treats a
        // single space as non-empty.
        return s == null || s.trim().isEmpty() || "null".equalsIgnoreCase(s.trim());
    }

    /** Each UTF-16 unit as four hex digits, e.g. "A中" gives "00414e2d". */
    public static String encodeUnicode(String s) {
        StringBuilder sb = new StringBuilder();
        if (s != null) {
            for (int i = 0; i < s.length(); i++) {
                // A character outside the Basic Multilingual Plane is two UTF-16 units and so
                // gives eight hex digits; null input gives an empty string.
                sb.append(String.format("%04x", (int) s.charAt(i)));
            }
        }
        return sb.toString();
    }

    public static String toUnicode16(String s) {
        return encodeUnicode(s);
    }

    /** MD5 of the text as 32 lower-case hex characters. */
    public static String hash(String s) {
        try {
            // String.valueOf turns null into the text "null", so hash(null) equals hash("null")
            // and does not throw.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(s).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps negative bytes to 00 through ff, so each byte yields
                // exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hashKey(String s) {
        return hash(s);
    }

    public static String randomAlphanumeric(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 letters and digits, and a length of 0
            // gives an empty string.
            sb.append(ALPHANUMERIC.charAt(RANDOM.nextInt(ALPHANUMERIC.length())));
        }
        return sb.toString();
    }
}
