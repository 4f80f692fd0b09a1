/*
 * Hashes a byte array with MD5 and returns the 16-byte digest as 32 lower-case hex characters.
 */
package com.teldarel.carnum.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest as 32 lower-case hex digits.
 */
public class MD5EncodeUtil {

    public static String MD5Encode(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns a signed byte such as -1 into 255, so it prints as "ff"
                // and two digits per byte always hold.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has MD5.
            throw new IllegalStateException(e);
        }
    }
}
