/*
 * Sends one form-encoded POST and returns the reply body as text. Transport failures become the
 * SDK's checked exceptions. sendPost connects directly or through the HTTP proxy IDMConfig holds
 * at that moment, writes the body and reads the reply only after a 200 status. For any other
 * status, statusError picks the BaseErrorCode.Http entry whose errmsg becomes the exception
 * message.
 */
package com.evvedor.http;

import com.evvedor.IDMConfig;
import com.evvedor.IDMConstant;
import com.evvedor.error.BaseErrorCode;
import com.evvedor.exception.HttpSSLException;
import com.evvedor.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import javax.naming.ServiceUnavailableException;
import javax.net.ssl.SSLException;

public class HttpUtil {
    public static String sendPost(String url, String content)
            throws IOException, HttpSSLException, ServiceUnavailableException {
        URL u = new URL(url);
        // The proxy setting is read on every call, so IDMConfig.openProxy or closeProxy takes
        // effect from the next request on.
        HttpURLConnection conn = (HttpURLConnection) (IDMConfig.isIsproxy()
                ? u.openConnection(new Proxy(Proxy.Type.HTTP,
                        new InetSocketAddress(IDMConfig.getProxyHost(), IDMConfig.getProxyPort())))
                : u.openConnection());
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + IDMConstant.CHARSET_UTF8);
        InputStream is = null;
        try {
            OutputStream os = conn.getOutputStream();
            os.write(content.getBytes(IDMConstant.CHARSET_UTF8));
            os.close();
            // Only 200 counts as success, so 201 or 204 fail too. Checking before getInputStream,
            // which throws for statuses of 400 and above, lets each such status carry its mapped
            // message.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new ServiceUnavailableException(statusError(code).getErrmsg());
            }
            is = conn.getInputStream();
            return IOUtils.toString(is, IDMConstant.CHARSET_UTF8);
        } catch (SSLException e) {
            // Handshake and certificate failures become HttpSSLException. A refused connection
            // gets the ConnectRefused message. Any other IOException, such as an unknown host,
            // propagates unchanged.
            throw new HttpSSLException(e.getMessage(), e);
        } catch (ConnectException e) {
            throw new ServiceUnavailableException(BaseErrorCode.Http.ConnectRefused.getErrmsg());
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    /**
     * Example: 404 gives SERVICE_404, while 502 or 503 falls to OTHER.
     */
    private static BaseErrorCode.Http statusError(int code) {
        switch (code) {
        case HttpURLConnection.HTTP_UNAUTHORIZED:
            return BaseErrorCode.Http.SERVICE_401;
        case HttpURLConnection.HTTP_FORBIDDEN:
            return BaseErrorCode.Http.SERVICE_403;
        case HttpURLConnection.HTTP_NOT_FOUND:
            return BaseErrorCode.Http.SERVICE_404;
        case HttpURLConnection.HTTP_INTERNAL_ERROR:
            return BaseErrorCode.Http.SERVICE_500;
        default:
            return BaseErrorCode.Http.OTHER;
        }
    }
}
