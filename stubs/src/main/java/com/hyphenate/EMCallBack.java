/*
 * Stand-in for the Hyphenate (Easemob) IM SDK's EMCallBack, which no registry serves: the result of
 * an asynchronous call of the in-memory chat and sign-in stand-in.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
