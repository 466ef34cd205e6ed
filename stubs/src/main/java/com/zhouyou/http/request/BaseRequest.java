/*
 * Stand-in for EasyHttp's BaseRequest (com.zhouyou.http, not served): the path and the params of one
 * request, self-typed so that params(..) chains keep the request's own type. It sends through
 * EasyHttp's OkHttpClient with the global retry count, off the main thread, and delivers the
 * callbacks on the main looper.
 */
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.EasyHttp;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest<R>> {
    private static Handler sMainHandler;
    protected final String url;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    protected String fullUrl() {
        return EasyHttp.getInstance().fullUrl(url);
    }

    /** Sends the request, trying again up to the retry count when the network fails. */
    protected Response send(Request request) throws IOException {
        EasyHttp http = EasyHttp.getInstance();
        IOException last = null;
        for (int i = 0; i <= http.getRetryCount(); i++) {
            try {
                return http.getOkHttpClient().newCall(request).execute();
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    protected static void inBackground(Runnable r) {
        EasyHttp.getInstance().getOkHttpClient().dispatcher().executorService().execute(r);
    }

    protected static void onMain(Runnable r) {
        synchronized (BaseRequest.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        sMainHandler.post(r);
    }
}
