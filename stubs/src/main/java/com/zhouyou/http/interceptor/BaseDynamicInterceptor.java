/*
 * Stand-in for EasyHttp's BaseDynamicInterceptor (com.zhouyou.http, not served): an OkHttp
 * interceptor that hands the form params of a request (names plain, values URL-encoded) to
 * dynamic(..) and sends the params it returns instead (values plain; the form encodes them).
 */
package com.zhouyou.http.interceptor;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseDynamicInterceptor<R extends BaseDynamicInterceptor<R>> implements Interceptor {

    public abstract TreeMap<String, String> dynamic(TreeMap<String, String> dynamicMap);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            TreeMap<String, String> in = new TreeMap<>();
            for (int i = 0; i < body.size(); i++) {
                in.put(body.name(i), body.encodedValue(i));
            }
            FormBody.Builder out = new FormBody.Builder();
            for (Map.Entry<String, String> e : dynamic(in).entrySet()) {
                out.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            request = request.newBuilder().method(request.method(), out.build()).build();
        }
        return chain.proceed(request);
    }
}
