/*
 * Null-or-empty check and a check for ASCII digits only.
 */
package com.evvedor.util;

public class StrHelper {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Only '0' to '9' pass, so "-1" and "1.5" give false; with no length limit, numbers too big
     * for int still pass.
     */
    public static boolean isDigitalChar(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (char c : str.toCharArray()) {
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}
