/*
 * Reads a whole input stream into a String, with UTF-8 as the default charset, and closes streams
 * while discarding any close error.
 */
package com.evvedor.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IOUtils {
    public static String toString(InputStream is) throws IOException {
        return toString(is, "utf-8");
    }

    public static String toString(InputStream is, String charset) throws IOException{
        // The reader is not closed here, so the stream stays open and the caller keeps ownership
        // of it.
        BufferedReader b = new BufferedReader(new InputStreamReader(is, charset));
        StringBuffer strb = new StringBuffer();
        char[] buf = new char[4096];
        int n;
        // Reads up to 4096 chars per call until read returns -1; an empty stream yields an empty
        // string.
        while ((n = b.read(buf)) != -1) {
            strb.append(buf, 0, n);
        }
        return strb.toString();
    }

    public static void closeQuietly(InputStream is){
        try {
            if (is != null) {
                is.close();
            }
        } catch (IOException e) {
        }
    }
}
