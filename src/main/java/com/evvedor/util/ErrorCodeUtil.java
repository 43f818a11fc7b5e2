/*
 * Compares error codes only by their getResult() values, and treats a code as success when it
 * matches BaseErrorCode.ApiVali.SUCCESS that way.
 */
package com.evvedor.util;

import com.evvedor.error.BaseErrorCode;
import com.evvedor.error.IErrorCode;

public class ErrorCodeUtil {
    public static boolean isSucc(IErrorCode errcode) {
        return ErrorCodeUtil.isEq(BaseErrorCode.ApiVali.SUCCESS, errcode);
    }

    public static boolean isFail(IErrorCode errcode) {
        if (isSucc(errcode)) {
            return false;
        }
        return true;
    }

    public static boolean isEq(IErrorCode errcode1, IErrorCode errcode2) {
        // A null on either side never counts as equal, so isSucc(null) is false and isFail(null)
        // is true.
        if (errcode1 == null || errcode2 == null) {
            return false;
        }
        return errcode1.getResult().equals(errcode2.getResult());
    }
}
