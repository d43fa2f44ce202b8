/*
 * Shows the user agreement from a bundled HTML asset in a WebView under a title bar, with a back
 * control that closes the screen. initViews runs in order: it wires the back control, sets the
 * title, configures the transparent status bar and then loads the page. start is the entry point,
 * and the lifecycle overrides only pass through to the base class.
 */
package com.melnovio.cleaner.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.wifimodel.Presenter;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

public class UserPrivacyActivity extends BaseMvpActivity {
    @Override
    public void createPresenters(List<Presenter> presenters) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_privacy;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, UserPrivacyActivity.class);
        // These flags let a non-activity Context open this screen and reuse an instance that is
        // already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        findViewById(2131296554).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        TextView center_tv = findViewById(R.id.center_tv);
        // The title comes from the user_agreement string resource, so center_tv shows which
        // document is open.
        center_tv.setText(R.string.user_agreement);
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.statusBarView(2131296924);
		immersionBar.transparentStatusBar();
		// Dark status bar icons. The 0.2f alpha is ImmersionBar's fallback darkening for devices
		// that cannot switch icon color.
		immersionBar.statusBarDarkFont(true, 0.2f);
		// fitsSystemWindows keeps the content from drawing under the now-transparent status bar.
		immersionBar.fitsSystemWindows(true);
		immersionBar.init();

        WebView webView = findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/user_agreement.html");
        VdsAgent.loadUrl(webView, "file:///android_asset/user_agreement.html");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning the default false keeps every clicked link inside this WebView.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        WebSettings webSettings  = webView.getSettings();
        // UTF-8 applies only to pages that declare no charset of their own.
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
}
