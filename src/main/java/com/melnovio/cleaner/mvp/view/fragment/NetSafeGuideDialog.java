/*
 * A network-safety warning dialog that shows a risk message and the stored ARP check score, each
 * with part of its text in red. Its two buttons each dismiss the dialog, call one method of an
 * optional ActionListener and log a click event. initListeners sets firstIn before any click can
 * happen, and every logged event carries it as the ifFirst tag. onResume stretches the dialog
 * window to fill the screen.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.base.BaseMvpDialogFragment;
import com.melnovio.cleaner.support.AppPrefs;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.util.List;

/**
 * 网络安全弹窗
 */
public class NetSafeGuideDialog extends BaseMvpDialogFragment {

    /**
     * Filled in by initListeners from checkAndMarkClassShown; click handlers read it afterwards to
     * tag their events as firstin or UnFirstin.
     */
    public boolean firstIn;
    /**
     * May stay null, so each click handler checks it before calling back.
     */
    public NetSafeGuideDialog.ActionListener listener;

    public NetSafeGuideDialog() {
    }

    public static NetSafeGuideDialog newInstance() {
        return new NetSafeGuideDialog();
    }

    public void setActionListener(NetSafeGuideDialog.ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void createPresenters(List<Presenter> presenters) {
        //无
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_net_safe_guide;
    }

    @Override
    public void initData() {
        //无
    }

    @Override
    public void initViews(View contentView) {
        // The later button dismisses first, then calls cancel, then logs SafePopupLaterClick.
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws
                // once the host state has been saved.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.cancel();
                }
                StatisticsHelper.trackEvent("SafePopupLaterClick", new String[]{"ifFirst", firstIn ? "firstin" : "UnFirstin"});
            }
        });
        // The btn_reject view is wired to onUse and logs SafePopupUseClick.
        contentView.findViewById(R.id.btn_reject).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onUse();
                }
                StatisticsHelper.trackEvent("SafePopupUseClick", new String[]{"ifFirst", firstIn ? "firstin" : "UnFirstin"});
            }
        });
    }

    @Override
    public void initListeners(View contentView) {
        SpannableString ss = new SpannableString("已检测到当前网络有潜在风险，\n建议立即查杀");
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#FF3232"));
        // Span 9 to 13 is end-exclusive, so it colors indices 9 to 12, the four characters naming
        // the potential risk.
        ss.setSpan(fcs, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) contentView.findViewById(R.id.dialog_message)).setText(ss);
        String arpScore = String.valueOf(AppPrefs.getArpCheckNum());
        SpannableString scoreText = new SpannableString("安全系数:" + arpScore);
        ForegroundColorSpan scoreColorSpan = new ForegroundColorSpan(Color.parseColor("#FF3232"));
        // The prefix is five characters, so the score starts at index 5; a score of 80 colors
        // indices 5 to 6.
        scoreText.setSpan(scoreColorSpan, 5, arpScore.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) contentView.findViewById(R.id.txt_arp_score)).setText(scoreText);
        firstIn = checkAndMarkClassShown();
        StatisticsHelper.trackEvent("SafePopupShow", new String[]{"ifFirst", firstIn ? "firstin" : "UnFirstin"});
    }

    @Override
    public void onDestroyView() {
        // Unregistering only when registered keeps EventBus from being asked to drop a subscriber
        // it never held.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog must be non-null here; the size is set in onResume, once the dialog window
        // exists.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    public interface ActionListener {
        void onUse();

        void cancel();
    }

}
