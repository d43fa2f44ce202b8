/*
 * Robolectric tests that open WXEntryActivity with the intent WeChat would send back, for two
 * response types. An auth response must have its code exchanged for a token over HTTP: the token
 * URL is pointed through preferences at a local HttpServer, and the request's query is captured. A
 * share response must be posted to EventBus, where this test instance is subscribed for that test
 * only. In both cases the activity finishes itself; tearDown stops the server when one was
 * started.
 */
package com.melnovio.cleaner.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.melnovio.cleaner.permission.SpHelper;
import com.melnovio.cleaner.wechat.WechatShareEvent;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private HttpServer server;
    /**
     * Filled only while this instance is registered with EventBus.
     */
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void onShared(WechatShareEvent event) {
        posted.add(event);
    }

    @After
    public void tearDown() {
        // The share test starts no server, so the field can be null here.
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * The intent WeChat opens the entry activity with, carrying the response and its checksum.
     */
    private static Intent fromWeChat(BaseResp resp, int command) {
        Bundle extras = new Bundle();
        // Writes the response fields into the extras the activity parses.
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=";
        int sdkVersion = 0x27000D41;
        // The same content, version and package values go into both the extras and the checksum
        // call.
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", command);
    }

    @Test
    public void authResponseCodeIsExchangedForAnAccessToken() throws Exception {
        final BlockingQueue<String> queries = new ArrayBlockingQueue<>(1);
        // Port 0 lets the system pick a free port, read back below for the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Records the query in a one-slot queue and answers with the smallest JSON carrying a
        // token and an openid.
        server.createContext("/sns/oauth2/access_token", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            byte[] body = "{\"access_token\":\"t\",\"openid\":\"o\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        SpHelper.prefsCache.clear();
        // The activity takes its token endpoint from this preference, so the exchange hits the
        // local server.
        SpHelper.getGlobal().putString("wechat_token_url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/sns/oauth2/access_token");

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "c0de";
        resp.state = "login";
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class,
                fromWeChat(resp, ConstantsAPI.COMMAND_SENDAUTH)).create().get();

        // The request arrives on another thread; poll waits up to ten seconds, and null means no
        // request was made.
        String query = queries.poll(10, TimeUnit.SECONDS);
        assertNotNull(query);
        // The query is the failure message, so a mismatch shows what was sent.
        assertTrue(query, query.contains("code=c0de") && query.contains("grant_type=authorization_code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareResponsePostsWechatShareEvent() {
        EventBus.getDefault().register(this);
        try {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            // A cancelled share still yields exactly one event.
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class,
                    fromWeChat(resp, ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)).create().get();
            assertEquals(1, posted.size());
            assertTrue(activity.isFinishing());
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this instance
            // subscribed for later tests.
            EventBus.getDefault().unregister(this);
        }
    }
}
