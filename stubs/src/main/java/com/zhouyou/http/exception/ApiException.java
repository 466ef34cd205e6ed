/*
 * Stand-in for EasyHttp's ApiException (com.zhouyou.http, not served): why a request failed, with a
 * code (the HTTP status, or NETWORK_ERROR when no response came) and a message fit to show.
 */
package com.zhouyou.http.exception;

import java.net.SocketTimeoutException;

public class ApiException extends Exception {
    public static final int NETWORK_ERROR = 1002;
    private final int code;
    private final String displayMessage;

    public ApiException(Throwable cause, int code) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = code;
        this.displayMessage = cause instanceof SocketTimeoutException ? "网络连接超时" : "网络连接失败，请检查网络";
    }

    private ApiException(int code, String message, String displayMessage) {
        super(message);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    /** A response with a status outside 2xx. */
    public static ApiException http(int status, String reason) {
        return new ApiException(status, "HTTP " + status + " " + reason, "服务器错误(" + status + ")");
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
