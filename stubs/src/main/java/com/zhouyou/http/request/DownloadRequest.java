/*
 * Stand-in for EasyHttp's DownloadRequest (com.zhouyou.http, not served): GETs a URL (absolute, or
 * relative to the base URL) into a file under the app's external files dir (or its files dir),
 * reporting progress on the main looper.
 */
package com.zhouyou.http.request;

import android.content.Context;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts onStart, adds the params to the URL as query parameters, and names the file by saveName or
 * else by the URL's last path segment. It then sends the request, with retries, on OkHttp's
 * dispatcher pool. Progress is posted only when the whole percent changes, an IO failure deletes
 * the partial file, and errors reach onError without onCompleted.
 */
public class DownloadRequest extends BaseRequest<DownloadRequest> {
    private String saveName;

    public DownloadRequest(String url) {
        super(url);
    }

    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    public void execute(final DownloadProgressCallBack<String> callBack) {
        onMain(callBack::onStart);
        HttpUrl httpUrl = HttpUrl.parse(fullUrl());
        if (httpUrl == null) {
            deliverError(callBack, new ApiException(new IOException("bad url: " + url), ApiException.NETWORK_ERROR));
            return;
        }
        HttpUrl.Builder ub = httpUrl.newBuilder();
        for (String key : params.keySet()) {
            ub.addQueryParameter(key, params.get(key));
        }
        final Request request = new Request.Builder().url(ub.build()).get().build();
        String name = saveName;
        if (name == null || name.isEmpty()) {
            name = httpUrl.pathSegments().get(httpUrl.pathSize() - 1);
            if (name.isEmpty()) name = "download";
        }
        Context ctx = EasyHttp.getContext();
        File dir = ctx.getExternalFilesDir(null);
        if (dir == null) dir = ctx.getFilesDir();
        final File file = new File(dir, name);
        inBackground(() -> {
            try (Response response = send(request)) {
                if (!response.isSuccessful() || response.body() == null) {
                    deliverError(callBack, ApiException.http(response.code(), response.message()));
                    return;
                }
                final long total = response.body().contentLength();
                long read = 0;
                int lastPercent = -1;
                file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        read += n;
                        // with an unknown length only the final update reports (read, read)
                        int percent = total > 0 ? (int) (100 * read / total) : lastPercent;
                        if (percent != lastPercent && read < total) {
                            lastPercent = percent;
                            final long r = read;
                            onMain(() -> callBack.update(r, total, false));
                        }
                    }
                }
                final long done = read;
                final long length = total > 0 ? total : read;
                onMain(() -> {
                    if (length > 0) {
                        callBack.update(done, length, true);
                    }
                    callBack.onComplete(file.getAbsolutePath());
                });
            } catch (IOException e) {
                file.delete();
                deliverError(callBack, new ApiException(e, ApiException.NETWORK_ERROR));
            }
        });
    }

    private void deliverError(final DownloadProgressCallBack<String> callBack, final ApiException e) {
        HttpLog.e(url + ": " + e.getMessage());
        onMain(() -> callBack.onError(e));
    }
}
