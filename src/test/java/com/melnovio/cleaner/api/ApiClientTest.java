/*
 * Starts a local HTTP server and sends two requests through the app's shared OkHttp client. It
 * checks that the url_name header routes a request to userBaseUrl and is stripped before sending.
 * It also checks that the session cookie set by the first response rides on the second request and
 * ends up in stored preferences.
 */
package com.melnovio.cleaner.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melnovio.cleaner.apps.SessionManager;
import com.melnovio.cleaner.permission.SpHelper;
import com.melnovio.cleaner.support.AppPrefs;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private HttpServer server;

    @After
    public void tearDown() {
        // Stops at once and restores the base URL and session singleton, so later tests see
        // neither the local port nor this session.
        server.stop(0);
        ApiClient.userBaseUrl = "http://api.example";
        SessionManager.instance = null;
    }

    @Test
    public void requestsAreRoutedByUrlNameAndCarryTheSessionCookie() throws Exception {
        final List<String> seen = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back when userBaseUrl is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestURI().getPath() + " cookie=" + exchange.getRequestHeaders().getFirst("Cookie")
                    + " url_name=" + exchange.getRequestHeaders().getFirst("url_name"));
            exchange.getResponseHeaders().add("Set-Cookie", "SHAREJSESSIONID=s1; Path=/; HttpOnly");
            // A length of -1 sends the response with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        ApiClient.userBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        // Cleared so no session or cookie stored by another test goes out with the first request.
        SessionManager.instance = null;
        SpHelper.prefsCache.clear();

        // The client the application built at start.
        for (int i = 0; i < 2; i++) {
            // The api.example host is not contacted: url_name routes the call to userBaseUrl,
            // which now points at the local server.
            Request request = new Request.Builder().url("http://api.example/user/info")
                    .header("url_name", "user").build();
            try (Response response = ApiClient.getInstance().getClient().newCall(request).execute()) {
                assertEquals(200, response.code());
            }
        }

        // The first request carries no session value, the second carries the one the first
        // response set, and url_name never reaches the server.
        assertEquals("/user/info cookie= url_name=null", seen.get(0));
        assertEquals("/user/info cookie=SHAREJSESSIONID=s1 url_name=null", seen.get(1));
        assertTrue(AppPrefs.getCookies().contains("SHAREJSESSIONID=s1"));
    }
}
