/*
 * Hex MD5 digest of a string's UTF-8 bytes.
 */
package com.evvedor.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    public static String MD5Encode(String origin) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes(StandardCharsets.UTF_8));
            // %032x keeps leading zeros, so the result is always 32 lowercase hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
