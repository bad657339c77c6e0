package com.telnedex.lib.util;

/**
 * Base of the library's checked exceptions that carry an error code besides their message.
 */
public class BWException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Error code of the exception; 0 when none was given.
     */
    protected int mErrCode = 0;

    public BWException() {
    }

    public BWException(String message) {
        super(message);
    }

    public BWException(String message, int errCode) {
        super(message);
        mErrCode = errCode;
    }

    public int getErrCode() {
        return mErrCode;
    }
}
