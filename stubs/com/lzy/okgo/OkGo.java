/*
 * Stand-in for OkGo's OkGo (com.lzy.net:okgo 3.0.4, not served), the entry point of a small HTTP
 * library over OkHttp: OkGo.get(url) builds a GetRequest, which runs through this OkHttpClient.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
