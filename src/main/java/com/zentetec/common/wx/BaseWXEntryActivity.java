/*
 * Receives WeChat SDK responses in an activity. onCreate makes the bars transparent, takes the API
 * object from WechatAuth and hands the launching intent to handleIntent with this activity as
 * handler, and onNewIntent does the same for later intents. The SDK then calls onResp, which sends
 * login responses to onAuthResp and share responses to onShareResp. It finishes the activity on
 * every path, including a null response or an exception in either handler.
 */
package com.zentetec.common.wx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import org.greenrobot.eventbus.EventBus;
import com.melnovio.cleaner.wechat.WechatAuth;
import com.melnovio.cleaner.wechat.WechatShareEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI wxApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the window already carries these flags when the activity
        // sets up its content.
        makeStatusBarTransparent(this);
        super.onCreate(savedInstanceState);

        wxApi = WechatAuth.getInstance().getApi();
        // An intent handleIntent does not take, or a failure in it, closes the activity, as no
        // response will reach onResp to finish it.
        try {
            Intent intent = getIntent();
            if (!wxApi.handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    @Instrumented
    public void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent. The result of handleIntent is ignored
        // here, so an intent it rejects does not finish the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        try {
            if (resp == null) {
                // A null response is reported with code 1 before the activity finishes.
                handleErrorCode(1);
                finish();
                return;
            }
            // Response types other than login and share are ignored, but the activity still
            // finishes below.
            if (resp instanceof SendAuth.Resp) {
                onAuthResp((SendAuth.Resp) resp);
            } else if (resp instanceof SendMessageToWX.Resp) {
                onShareResp((SendMessageToWX.Resp) resp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    public final void onAuthResp(SendAuth.Resp resp) {
        //根据返回码做出不同的处理
        int errCode = resp.errCode;
        // On ERR_OK the code and state from the response go to WechatAuth, which requests the
        // access token; any other code goes to handleErrorCode.
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            WechatAuth.getInstance().requestAccessToken(resp.code, resp.state);
        } else {
            handleErrorCode(errCode);
        }

    }

    /**
     * The WechatShareEvent is posted before errCode is checked, so it is sent on success and on
     * failure.
     */
    public final void onShareResp(SendMessageToWX.Resp resp) {
        EventBus.getDefault().post(new WechatShareEvent());

        int errCode = resp.errCode;
        if (errCode != BaseResp.ErrCode.ERR_OK) {
            handleErrorCode(errCode);
        }
    }

    public final void handleErrorCode(int errCode) {

    }

    /**
     * On Lollipop and later, clears the translucent flags and lays content out under both bars. It
     * then paints the bars transparent, which needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. On KitKat
     * it sets the translucent flags plus immersive layout, and below KitKat the window is left
     * unchanged.
     */
    public static void makeStatusBarTransparent(Activity activity) {
        final Window window = activity.getWindow();
        final int sdk = android.os.Build.VERSION.SDK_INT;
        if (sdk >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);

        } else if (sdk >= android.os.Build.VERSION_CODES.KITKAT) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

}
