package com.jalnevik.wwk;

import java.io.IOException;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Plain form POSTs to the backend stand-in, for what a test needs there before the app starts. */
final class BackendCalls {
    private static final OkHttpClient HTTP = new OkHttpClient();

    static String post(BackendServer server, String path, String... keyValues) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) form.add(keyValues[i], keyValues[i + 1]);
        Request request = new Request.Builder().url(server.httpUrl() + path).post(form.build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a fresh phone number with the password 123456 and returns it. */
    static String newAccount(BackendServer server) {
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        post(server, "/v1/user/send-sms", "phone", phone);
        post(server, "/v1/user/check-code", "phone", phone, "code", server.smsCode(phone));
        // the MD5 of 123456, as the app sends it
        post(server, "/v1/user/regedit", "phone", phone, "password", "e10adc3949ba59abbe56e057f20f883e", "user_type", "0");
        return phone;
    }
}
