/*
 * Stores and reads named objects in the HTTP session through one lazily created instance.
 */
package com.evvedor.util;

import javax.servlet.http.HttpServletRequest;

public class SessionUtil {
    private static SessionUtil instance = null;

    public static synchronized SessionUtil getInstance() {
        if (instance == null) {
            instance = new SessionUtil();
        }
        return instance;
    }

    public Object getObject(HttpServletRequest request, String objname) {
        try {
            // getSession(true) creates a session when none exists. Any exception returns null, the
            // same result as a missing attribute.
            return request.getSession(true).getAttribute(objname);
        } catch (Exception ex) {
            return null;
        }
    }

    public void setObject(HttpServletRequest request, String objname,
            Object obj) {
        try {
            // Failures are swallowed, so the caller cannot tell if the object was stored.
            request.getSession(true).setAttribute(objname, obj);
        } catch (Exception e) {
        }
    }
}
