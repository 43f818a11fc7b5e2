/*
 * Declares a string encryption contract: building a Key from a plain or hex key string, then
 * encoding and decoding text with a Key, a key string, or no key argument, with implementations
 * supplying the behaviour.
 */
package com.evvedor.util;

import java.security.Key;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface EncryptUtil {
    public static final Logger log = LoggerFactory.getLogger(EncryptUtil.class);
    public static final String private_key = "PRIVATE_KEY_PLACEHOLDER";

    public Key getKey(String public_key);

    public Key getHexKey(String hexPublic_key);

    public String encoder(String sourceStr, String public_key);

    public String encoder(String sourceStr, Key key);

    public String encoder(String sourceStr);

    public String decoder(String encryStr, Key key);

    public String decoder(String encryStr, String public_key);

    public String decoder(String encryStr);
}
