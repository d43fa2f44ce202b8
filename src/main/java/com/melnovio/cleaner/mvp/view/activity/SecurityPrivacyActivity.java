/*
 * Shows the privacy text from a bundled HTML asset in a WebView, with a back button that closes
 * the screen. The base activity calls this class for its layout, views and status bar. Callers
 * open the screen through start, and the lifecycle overrides only pass through to the base class.
 */
package com.melnovio.cleaner.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.wifimodel.Presenter;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

public class SecurityPrivacyActivity extends BaseMvpActivity {
    @Override
    public void createPresenters(List<Presenter> presenters) {

    }

    @Override
    public int getLayoutId() {
        // initViews looks up iv_back and webView in this layout, so both ids must exist in it.
        return R.layout.activity_user_term_agreement;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SecurityPrivacyActivity.class);
        // NEW_TASK lets a non-activity Context, such as the application context, start this
        // screen; SINGLE_TOP reuses an instance already on top instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        WebView webView = findViewById(R.id.webView);
        // The same URL goes to the WebView and to VdsAgent, so changing the page path means
        // changing both calls.
        webView.loadUrl("file:///android_asset/privacy.html");
        VdsAgent.loadUrl(webView, "file:///android_asset/privacy.html");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The default returns false, so every clicked link, external ones included, loads
                // inside this WebView.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        WebSettings webSettings  = webView.getSettings();
        // UTF-8 is used only for pages that do not declare their own charset.
        webSettings.setDefaultTextEncodingName("utf-8");
    }

	  @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void initStatusBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarView(2131296924);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }
}
