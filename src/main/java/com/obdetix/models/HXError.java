/*
 * getReason prefers the string resource, then the server message, then an empty string.
 */
package com.obdetix.models;

import android.content.Context;

/**
 * An operation error: a local one carries a string resource, a web one the server's message.
 */
public class HXError {
    private static final int LOCAL_FAIL = -1;
    private static final String LOCAL_DOMAIN = "localDomain";

    private int code;
    private String domain;
    private String msg;
    private int stringRes;

    public HXError(int code, String domain, String msg) {
        this.code = code;
        this.domain = domain;
        this.msg = msg;
    }

    /**
     * All local errors share code -1 and one domain, so only the resource tells them apart.
     */
    public static HXError getLocalFailError(int stringRes) {
        HXError error = new HXError(LOCAL_FAIL, LOCAL_DOMAIN, null);
        error.stringRes = stringRes;
        return error;
    }

    public String getReason(Context context) {
        // Android resource ids are never 0, so 0 marks an error built from a message.
        if (stringRes != 0) {
            return context.getString(stringRes);
        }
        return msg != null ? msg : "";
    }
}
