/*
 * Encrypts strings to lowercase hex with AES and decrypts them back. A text key is hashed by MD5
 * into 32 hex digits, which hexToBytes turns into a 16-byte AES-128 key. Each of encoder and
 * decoder takes that text, a ready Key, or nothing, in which case it uses the inherited
 * private_key. Failures inside them are logged and give null instead of an exception.
 */
package com.evvedor.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil implements EncryptUtil {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public Key getKey(String public_key) {
        return getHexKey(MD5.MD5Encode(public_key));
    }

    public Key getHexKey(String hexPublic_key) {
        return new SecretKeySpec(hexToBytes(hexPublic_key), "AES");
    }

    public String encoder(String sourceStr, String public_key) {
        return encoder(sourceStr, getKey(public_key));
    }

    public String encoder(String sourceStr, Key key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] bytes = cipher.doFinal(sourceStr.getBytes(StandardCharsets.UTF_8));
            // The width pad keeps leading zero bytes: 16 bytes always give 32 digits even when the
            // first byte is 0x00, so hexToBytes stays aligned when decoding.
            return String.format("%0" + bytes.length * 2 + "x", new BigInteger(1, bytes));
        } catch (Exception e) {
            log.error("AES加密失败", e);
            return null;
        }
    }

    public String encoder(String sourceStr) {
        return encoder(sourceStr, private_key);
    }

    public String decoder(String encryStr, Key key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(hexToBytes(encryStr)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            log.error("AES解密失败", e);
            return null;
        }
    }

    public String decoder(String encryStr, String public_key) {
        return decoder(encryStr, getKey(public_key));
    }

    public String decoder(String encryStr) {
        return decoder(encryStr, private_key);
    }

    private static byte[] hexToBytes(String hex) {
        // Two hex digits make one byte. An odd trailing digit is dropped, and a non-hex pair
        // throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
