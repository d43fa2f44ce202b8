/*
 * Builds one shared OkHttp client and two Retrofit instances on it, so every call made through
 * them passes the same interceptor chain. A caller gets the singleton from getInstance and must
 * call init first, because client, getClient and both Retrofit fields stay null until then. On the
 * way out a request is re-routed by an optional url_name header, logged and given the stored
 * session cookie. On the way back any SHAREJSESSIONID cookie is saved through SessionManager and
 * AppPrefs, and the wire time of each exchange goes to StatisticsHelper.
 */
package com.melnovio.cleaner.api;

import android.support.annotation.NonNull;

import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.apps.SessionManager;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.melnovio.cleaner.support.AppPrefs;
import com.melnovio.cleaner.util2.DebugChecker;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClient {
    public OkHttpClient client;
    /**
     * The Retrofit instances init() builds on the client, for the user and the step server.
     */
    public Retrofit userRetrofit;
    public Retrofit stepRetrofit;
    public static ApiClient instance;

    /**
     * Read once by init for the Retrofit base URLs and again on every request by
     * hostRoutingInterceptor, so changing them after init moves only the scheme, host and port of
     * routed requests, not the base path.
     */
    public static String userBaseUrl = "http://api.example";
    public static String stepBaseUrl = "http://api.example";

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Attaches the cookie SessionManager holds to each request; init adds it after
     * loggingInterceptor, so the logger records the request before this header is present.
     */
    public final Interceptor cookieInterceptor() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();
                builder.addHeader("Cookie", SessionManager.getInstance().getCookie());
                return chain.proceed(builder.build());
            }
        };
    }

    /**
     * Logs full bodies only when DebugChecker reports a debuggable build; otherwise the
     * interceptor stays in the chain but logs nothing.
     */
    public final Interceptor loggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        if (DebugChecker.isDebuggable()) {
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        return logging;
    }

    /**
     * Installed as a network interceptor, so the two timestamps cover the actual exchange. The
     * millisecond difference is bucketed: 1 to 1000 is fast, 1001 to 2000 medium, above 2000 slow;
     * 1500 ms records medium with timeValue 1500. A cost of zero or less is not reported.
     */
    public final Interceptor timingInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                if (request.url().pathSegments() != null) {
                    long start = response.sentRequestAtMillis();
                    long end = response.receivedResponseAtMillis();
                    long cost = end - start;
                    //第一个区间
                    if (0 < cost && cost <= 1000) {
                        StatisticsHelper.trackEvent("apiTimeCoast", new String[]{"timeRange", "fast", "timeValue", String.valueOf(cost)});
                    } else if (1000 < cost && cost <= 2000) {
                        StatisticsHelper.trackEvent("apiTimeCoast", new String[]{"timeRange", "medium", "timeValue", String.valueOf(cost)});
                    } else if (2000 < cost) {
                        StatisticsHelper.trackEvent("apiTimeCoast", new String[]{"timeRange", "slow", "timeValue", String.valueOf(cost)});
                    }
                }
                return response;
            }
        };
    }


    /**
     * Joins the name=value part before the first ';' of each Set-Cookie header with ';': headers
     * 'a=1; Path=/' and 'SHAREJSESSIONID=x; HttpOnly' give 'a=1;SHAREJSESSIONID=x'. The result is
     * stored only if it contains SHAREJSESSIONID and differs from the cookie SessionManager holds,
     * so a repeated cookie causes no write.
     */
    public final Interceptor setCookieInterceptor() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {

                okhttp3.Response response = chain.proceed(chain.request());
                if (!response.headers("Set-Cookie").isEmpty()) {
                    StringBuffer cookieValue = new StringBuffer();
                    HashSet<String> preferences = new HashSet<>();
                    for (String header : response.headers("Set-Cookie")) {
                        cookieValue.append(header.split(";")[0]);
                        cookieValue.append(";");
                    }
                    // Removes the trailing ';' left after the last cookie; the header list is
                    // non-empty here, so there is a character to remove.
                    String shareCookie = cookieValue.toString().substring(0, cookieValue.toString().length() - 1);
                    if (shareCookie.contains("SHAREJSESSIONID")) {
                        preferences.add(cookieValue.toString().substring(0, cookieValue.toString().length() - 1));

                        if (!shareCookie.equals(SessionManager.getInstance().getCookie())) {
                            SessionManager.getInstance().setCookie(shareCookie);
                            AppPrefs.saveCookies(preferences);
                        }

                    }
                }

                return response;
            }
        };
    }


    /**
     * A url_name header of 'user' or 'step' swaps in the scheme, host and port of that base URL
     * while keeping path and query; any other value keeps the URL. Only the first value counts,
     * and the header is stripped so it is never sent.
     */
    public final Interceptor hostRoutingInterceptor() {
        return new Interceptor() {


            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                HttpUrl targetUrl;
                Request originalRequest = chain.request();
                HttpUrl originalUrl = originalRequest.url();

                Request.Builder builder = originalRequest.newBuilder();
                List<String> headerValues = originalRequest.headers("url_name");
                if (headerValues != null && headerValues.size() > 0) {
                    builder.removeHeader("url_name");
                    String urlName = headerValues.get(0);
                    if ("user".equals(urlName)) {
                        targetUrl = HttpUrl.parse(userBaseUrl);
                    } else if ("step".equals(urlName)) {
                        targetUrl = HttpUrl.parse(stepBaseUrl);
                    } else {
                        targetUrl = originalUrl;
                    }
                    HttpUrl newUrl = originalUrl.newBuilder()
                            .scheme(targetUrl.scheme())
                            .host(targetUrl.host())
                            .port(targetUrl.port())
                            .build();
                    return chain.proceed(builder.url(newUrl).build());
                } else {
                    return chain.proceed(originalRequest);
                }
            }
        };
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Application interceptors run in the order added, so routing precedes logging and the cookie
     * is attached last; setCookieInterceptor sees the response first. Both Retrofit instances
     * share these timeouts, RxJava2 call adapters and Gson conversion.
     */
    public void init() {
        client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(hostRoutingInterceptor())
                .addInterceptor(loggingInterceptor())
                .addInterceptor(cookieInterceptor())
                .addInterceptor(setCookieInterceptor())
                .addNetworkInterceptor(timingInterceptor())
                .build();
        Retrofit.Builder userBuilder = new Retrofit.Builder();
        userBuilder.client(client);
        userBuilder.baseUrl(userBaseUrl);
        userBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        userBuilder.addConverterFactory(GsonConverterFactory.create());
        userRetrofit = userBuilder.build();
        Retrofit.Builder stepBuilder = new Retrofit.Builder();
        stepBuilder.client(client);
        stepBuilder.baseUrl(stepBaseUrl);
        stepBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        stepBuilder.addConverterFactory(GsonConverterFactory.create());
        stepRetrofit = stepBuilder.build();
    }

}
