// Stand-in for the LeanCloud SDK's AVException: an error carrying a message.
package com.avos.avoscloud;

public class AVException extends Exception {
    public AVException(String message) {
        super(message);
    }
}
