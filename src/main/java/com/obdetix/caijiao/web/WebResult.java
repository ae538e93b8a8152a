/*
 * Holds a parsed server reply, with the payload in data and any messages in errors. A reply counts
 * as successful only when data is non-null and errors is null or empty. On success the error
 * getters return "", and getErrorDescription wraps the first message in an HXError.
 */
package com.obdetix.caijiao.web;

import com.obdetix.models.HXError;

import java.util.List;

public class WebResult<T> {
    public T data;
    private List<MsgObj> errors;

    public WebResult(T data, List<MsgObj> errors) {
        this.data = data;
        this.errors = errors;
    }

    public boolean isOpSuccess() {
        return (data != null && (errors == null || errors.isEmpty()));
    }

    public String getFirstErrorMsg() {
        // errors may be null or empty even on failure, for example when data is null; "" is
        // returned then.
        if (!isOpSuccess() && errors != null && !errors.isEmpty()) {
            return errors.get(0).message;
        } else return "";
    }

    /**
     * Joins the messages with ";", e.g. "a" and "b" give "a;b". Returns "" on success or when no
     * message came.
     */
    public String getAllErrorMsg() {
        if (!isOpSuccess() && errors != null) {
            String allMsg = "";
            for (MsgObj o : errors) {
                if (allMsg.length() > 0) allMsg += ";";
                allMsg += o.message;
            }
            return allMsg;
        } else return "";
    }

    public HXError getErrorDescription() {
        // Uses code -2 with domain "webDomain"; returns null on success.
        return isOpSuccess() ? null : new HXError(-2, "webDomain", getFirstErrorMsg());
    }

    //把字符串装进对象
    static class MsgObj {
        String message;

        MsgObj(String msg) {
            message = msg;
        }
    }
}
