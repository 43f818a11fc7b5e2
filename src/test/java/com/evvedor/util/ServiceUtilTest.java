/*
 * Checks ServiceUtil's signing and time checks. The sign is the MD5 of service code, password and
 * time, and valiSign reports a separate code for each missing or wrong part. valiTime wants a
 * 14-digit time near now: a malformed time, an old one, or one 31 minutes ahead fails.
 */
package com.evvedor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvedor.Prop;
import com.evvedor.error.BaseErrorCode.ApiVali;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class ServiceUtilTest {
    private final Prop prop = prop("demo", "demo-secret");

    /**
     * Only the service code and password are set, the two fields valiSign is checked against here.
     */
    private static Prop prop(String servicecode, String servicepwd) {
        Prop prop = new Prop();
        prop.setServicecode(servicecode);
        prop.setServicepwd(servicepwd);
        return prop;
    }

    @Test
    public void signFromGetMd5SingAndCurrentTimeIsValid() {
        String time = ServiceUtil.getTime();
        String sign = ServiceUtil.getMd5Sing("demo", "demo-secret", time);
        assertTrue(ErrorCodeUtil.isSucc(ServiceUtil.valiSign(prop, "demo", time, sign)));
        assertFalse(ErrorCodeUtil.isFail(ApiVali.SUCCESS));
        assertEquals(MD5.MD5Encode("demo" + "demo-secret" + time), sign);
    }

    @Test
    public void valiSignNamesEachFailure() {
        String time = ServiceUtil.getTime();
        String sign = ServiceUtil.getMd5Sing("demo", "demo-secret", time);
        // Each line breaks one input and expects its own ApiVali code.
        assertEquals(ApiVali.servicecode_null, ServiceUtil.valiSign(prop, "", time, sign));
        assertEquals(ApiVali.sign_null, ServiceUtil.valiSign(prop, "demo", time, null));
        assertEquals(ApiVali.servicecode_NotExist, ServiceUtil.valiSign(prop, "other", time, sign));
        assertEquals(ApiVali.time_null, ServiceUtil.valiSign(prop, "demo", null, sign));
        assertEquals(ApiVali.sign_Fail, ServiceUtil.valiSign(prop("demo", "wrong"), "demo", time, sign));
        // MD5Encode gives lowercase hex, so an uppercased sign fails: the comparison is
        // case-sensitive.
        assertTrue(ErrorCodeUtil.isFail(ServiceUtil.valiSign(prop, "demo", time, sign.toUpperCase())));
    }

    @Test
    public void valiTimeChecksFormatAndThirtyMinutes() {
        assertEquals(ApiVali.time_null, ServiceUtil.valiTime(""));
        // Separators, or a 12-digit time without seconds, fail the format check.
        assertEquals(ApiVali.time_FormatErr, ServiceUtil.valiTime("2017-08-15 09:10"));
        assertEquals(ApiVali.time_FormatErr, ServiceUtil.valiTime("201708150910"));
        assertEquals(ApiVali.time_TimeOut, ServiceUtil.valiTime("20170815091000"));
        // Thirty minutes plus one more minute ahead, so the limit applies to future times too.
        String late = new SimpleDateFormat(DateUtil.NONE_DATE_FORMAT)
                .format(new Date(System.currentTimeMillis() + ServiceUtil.Time_30Min + 60000));
        assertEquals(ApiVali.time_TimeOut, ServiceUtil.valiTime(late));
        assertTrue(ErrorCodeUtil.isEq(ApiVali.SUCCESS, ServiceUtil.valiTime(ServiceUtil.getTime())));
        assertFalse(ErrorCodeUtil.isEq(null, ApiVali.SUCCESS));
    }

    @Test
    public void mainPrintsSampleSign() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // main's output is captured by swapping System.out, which finally restores even if main
        // throws.
        System.setOut(new PrintStream(buf));
        try {
            ServiceUtil.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertTrue(buf.toString().trim().matches("[0-9a-f]{32}"));
    }
}
