/*
 * Joins a map into an application/x-www-form-urlencoded body, with pairs in the map's iteration
 * order; an empty map gives "".
 */
package com.evvedor.util;

import com.evvedor.IDMConstant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ParameterUtil {
    public static String bulidArgs(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // A null value is sent as empty: {a="1 & 2", b=null} gives a=1+%26+2&b= when
                // iterated in that order. A null key throws.
                String value = e.getValue() == null ? "" : e.getValue();
                sb.append(URLEncoder.encode(e.getKey(), IDMConstant.CHARSET_UTF8)).append('=')
                        .append(URLEncoder.encode(value, IDMConstant.CHARSET_UTF8));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
