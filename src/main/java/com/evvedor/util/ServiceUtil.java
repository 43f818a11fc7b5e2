/*
 * Validates signed service requests by checking, in order, that the service code and sign are
 * present, that the code matches the configured one, that the timestamp is valid, and that the
 * sign equals the MD5 of code, password and time. valiSign returns the first failing check's error
 * code, or SUCCESS. getTime and getMd5Sing produce the time and sign values in the same form.
 */
package com.evvedor.util;

import com.evvedor.Prop;
import com.evvedor.error.BaseErrorCode;
import com.evvedor.error.IErrorCode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ServiceUtil {
    /**
     * 30 * 60 seconds = 1,800,000 ms, the allowed clock difference.
     */
    public static final long Time_30Min = TimeUnit.SECONDS.toMillis(30 * 60);

    public static IErrorCode valiTime(String time) {
        if (time == null || time.equals("")) {
            return BaseErrorCode.ApiVali.time_null;
        }

        // Only digit-only strings of exactly the format's length are parsed; anything else, such
        // as one with separators, is a format error.
        if (StrHelper.isDigitalChar(time)
                && (time.length() == DateUtil.NONE_DATE_FORMAT.length())) {
            long currentTime = System.currentTimeMillis();
            Date d = DateUtil.convertString2Date(time,
                    DateUtil.NONE_DATE_FORMAT);
            // Math.abs makes a timestamp more than 30 minutes in the future fail the same as one
            // more than 30 minutes old.
            if (Math.abs(d.getTime() - currentTime) > Time_30Min) {
                return BaseErrorCode.ApiVali.time_TimeOut;
            }
        } else {
            return BaseErrorCode.ApiVali.time_FormatErr;
        }
        return BaseErrorCode.ApiVali.SUCCESS;

    }

    public static IErrorCode valiSign(Prop prop, String servicecode,
            String time, String sign) {
        if (StrHelper.isEmpty(servicecode)) {
            return BaseErrorCode.ApiVali.servicecode_null;
        }
        if (StrHelper.isEmpty(sign)) {
            return BaseErrorCode.ApiVali.sign_null;
        }
        if (!servicecode.equals(prop.getServicecode())) {
            return BaseErrorCode.ApiVali.servicecode_NotExist;
        }

        IErrorCode errorCode = valiTime(time);
        if (ErrorCodeUtil.isFail(errorCode)) {
            return errorCode;
        }

        String _md5 = getMd5Sing(prop.getServicecode(), prop.getServicepwd(),
                time);
        // MessageDigest.isEqual compares the bytes without stopping at the first difference. The
        // comparison is case-sensitive, so the sign must match MD5Encode's letter case exactly.
        if (MessageDigest.isEqual(_md5.getBytes(StandardCharsets.UTF_8),
                sign.getBytes(StandardCharsets.UTF_8))) {
            return BaseErrorCode.ApiVali.SUCCESS;
        }
        return BaseErrorCode.ApiVali.sign_Fail;
    }

    public static String getMd5Sing(String servicecode, String pwd, String time) {
        // The three values are joined with no separator in the order code, password, time. A null
        // in any of them is appended as "null".
        String newSign = new StringBuilder(String.valueOf(servicecode)).append(pwd)
                .append(time).toString();
        return MD5.MD5Encode(newSign);
    }

    public static String getTime() {
        return DateUtil.getCurrentStringDate(DateUtil.NONE_DATE_FORMAT);
    }

    public static boolean isNumber(String s) {
        return StrHelper.isDigitalChar(s);
    }

    public static void main(String[] args) {
        System.out.println(ServiceUtil.getMd5Sing("idm", "SERVICE_PWD_PLACEHOLDER",
                "20170815091000"));
    }

}
