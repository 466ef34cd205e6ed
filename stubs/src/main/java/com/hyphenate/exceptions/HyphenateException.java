/*
 * Stand-in for the Hyphenate (Easemob) IM SDK's HyphenateException (not served): a refused call of
 * the in-memory chat and sign-in stand-in, with its error code.
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return getMessage();
    }
}
