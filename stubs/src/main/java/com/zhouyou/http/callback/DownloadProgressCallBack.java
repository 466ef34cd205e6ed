/*
 * Stand-in for EasyHttp's DownloadProgressCallBack (com.zhouyou.http, not served): onStart, then
 * update(bytesRead, contentLength, done) as the file is written, then onComplete(path) or onError,
 * all on the main looper.
 */
package com.zhouyou.http.callback;

public abstract class DownloadProgressCallBack<T> extends CallBack<T> {
    public abstract void update(long bytesRead, long contentLength, boolean done);

    public abstract void onComplete(String path);

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onCompleted() {
    }
}
