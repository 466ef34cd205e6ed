/*
 * Stand-in for EasyHttp (com.zhouyou.http, RxEasyHttp), which no registry serves: a small working
 * replacement on OkHttp. It keeps the global settings (base URL, timeouts, retry count,
 * interceptors), builds the OkHttpClient from them and hands out the requests. The cache settings
 * and the converter factories are kept as settings only: no response is cached or converted.
 */
package com.zhouyou.http;

import android.app.Application;
import android.content.Context;

import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.request.DownloadRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Converter;

/**
 * Holds one process-wide set of HTTP settings in a lazily created singleton, while the Application
 * given to init sits in a static field apart from it. Setters that change a timeout or add an
 * interceptor clear the built client under the instance lock, so the next getOkHttpClient call
 * builds a fresh OkHttpClient from the current values. The cache setters and addConverterFactory
 * only store what they are given.
 */
public final class EasyHttp {
    private static volatile EasyHttp sInstance;
    private static Application sContext;

    private String baseUrl;
    private long readTimeOut = 60000, writeTimeOut = 60000, connectTimeout = 60000; // ms
    private int retryCount = 3;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    private SerializableDiskConverter cacheDiskConverter;
    private long cacheMaxSize;
    private int cacheVersion = 1;
    private final List<Converter.Factory> converterFactories = new ArrayList<>();
    private final List<Interceptor> interceptors = new ArrayList<>();
    private OkHttpClient client;

    private EasyHttp() {
    }

    public static void init(Application app) {
        sContext = app;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("call EasyHttp.init(Application) first");
        }
        return sContext;
    }

    public static EasyHttp getInstance() {
        if (sInstance == null) {
            synchronized (EasyHttp.class) {
                if (sInstance == null) {
                    sInstance = new EasyHttp();
                }
            }
        }
        return sInstance;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public EasyHttp debug(String tag, boolean debug) {
        HttpLog.config(tag, debug);
        return this;
    }

    public synchronized EasyHttp setReadTimeOut(long ms) {
        readTimeOut = ms;
        client = null;
        return this;
    }

    public synchronized EasyHttp setWriteTimeOut(long ms) {
        writeTimeOut = ms;
        client = null;
        return this;
    }

    public synchronized EasyHttp setConnectTimeout(long ms) {
        connectTimeout = ms;
        client = null;
        return this;
    }

    public EasyHttp setRetryCount(int retryCount) {
        this.retryCount = Math.max(0, retryCount);
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public EasyHttp setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public EasyHttp setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public EasyHttp setCacheDiskConverter(SerializableDiskConverter converter) {
        this.cacheDiskConverter = converter;
        return this;
    }

    public EasyHttp setCacheMaxSize(long maxSize) {
        this.cacheMaxSize = maxSize;
        return this;
    }

    public EasyHttp setCacheVersion(int version) {
        this.cacheVersion = version;
        return this;
    }

    public EasyHttp addConverterFactory(Converter.Factory factory) {
        converterFactories.add(factory);
        return this;
    }

    public synchronized EasyHttp addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        client = null;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder b = new OkHttpClient.Builder()
                    .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            for (Interceptor i : interceptors) {
                b.addInterceptor(i);
            }
            client = b.build();
        }
        return client;
    }

    /** An absolute URL as it is; else the base URL and the path joined by exactly one '/'. */
    public String fullUrl(String url) {
        if (url == null) url = "";
        if (url.startsWith("http://") || url.startsWith("https://") || baseUrl == null) {
            return url;
        }
        String base = baseUrl;
        while (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        while (url.startsWith("/")) url = url.substring(1);
        return base + "/" + url;
    }
}
