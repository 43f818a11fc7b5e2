/*
 * Round-trips text through AESUtil with a named key, with the wrong key and with the default key.
 */
package com.evvedor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AESUtilTest {
    private final EncryptUtil aes = new AESUtil();

    @Test
    public void decoderReversesEncoderWithTheSameKeyOnly() {
        String cipher = aes.encoder("zs-pass 密码", "demo-secret");
        // "zs-pass 密码" is 14 UTF-8 bytes, which padding fills to one 16-byte block, hence 32 hex
        // digits.
        assertTrue(cipher.matches("([0-9a-f]{32})+"));
        assertEquals("zs-pass 密码", aes.decoder(cipher, "demo-secret"));
        assertNotEquals("zs-pass 密码", aes.decoder(cipher, "other-secret"));
        assertEquals("text", aes.decoder(aes.encoder("text")));
    }
}
