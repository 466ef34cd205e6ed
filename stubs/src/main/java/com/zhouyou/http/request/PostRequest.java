/*
 * Stand-in for EasyHttp's PostRequest (com.zhouyou.http, not served): a form POST of the params to
 * the base URL + path. Interceptors (the signing one among them) run in the OkHttpClient.
 */
package com.zhouyou.http.request;

import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    /** The response body goes to onSuccess; a network failure or a non-2xx status to onError. */
    public void execute(final CallBack<String> callBack) {
        onMain(callBack::onStart);
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        final Request request;
        try {
            request = new Request.Builder().url(fullUrl()).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            deliverError(callBack, new ApiException(e, ApiException.NETWORK_ERROR));
            return;
        }
        inBackground(() -> {
            try (Response response = send(request)) {
                if (!response.isSuccessful()) {
                    deliverError(callBack, ApiException.http(response.code(), response.message()));
                    return;
                }
                final String body = response.body() == null ? "" : response.body().string();
                onMain(() -> {
                    callBack.onSuccess(body);
                    callBack.onCompleted();
                });
            } catch (IOException e) {
                deliverError(callBack, new ApiException(e, ApiException.NETWORK_ERROR));
            }
        });
    }

    private void deliverError(final CallBack<String> callBack, final ApiException e) {
        HttpLog.e(url + ": " + e.getMessage());
        onMain(() -> {
            callBack.onError(e);
            callBack.onCompleted();
        });
    }
}
