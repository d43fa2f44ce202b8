/*
 * A header bar that inflates its own layout, lets ButterKnife fill its four view fields, and sets
 * a font from the app assets on the status and app-name text. Taps on the setting icon and on the
 * Wi-Fi name area reach onClick through listeners that the binding installs. onClick hands them on
 * to the OnTopViewListener that the host sets. A Wi-Fi tap is handed on only while the public
 * fields mode and wifiBean, which callers assign directly, are 1 and non-null.
 */
package com.melnovio.cleaner.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.wifi.WifiBean;

public class NetWorkStatusTopView extends ConstraintLayout {

    /**
     * Starts at -1. onClick treats only 1 as the state in which the Wi-Fi name is clickable, so
     * any other value makes Wi-Fi taps do nothing.
     */
    public int mode = -1;

    /**
     * Passed to onWifiClick. While it is null that callback is suppressed, even in mode 1.
     */
    public WifiBean wifiBean;

    public interface OnTopViewListener {

        /**
         * 点击了齿轮按钮
         */
        public void onSettingClick();

        /**
         * 点击了Wifi名称
         *
         * @param wifi wifi bean
         */
        public void onWifiClick(WifiBean wifi);
    }

    public OnTopViewListener listener;

    // bound in NetWorkStatusTopView_ViewBinding
    public TextView mTvStatus;

    public TextView mTvWifiName;

    public TextView mTvAppName;

    public ImageView mIvSetting;

    public NetWorkStatusTopView(Context context, AttributeSet xml) {
        // Delegates so that inflation, binding and font setup all happen in the three-argument
        // constructor.
        this(context, xml, -1);
    }

    public NetWorkStatusTopView(Context context, AttributeSet xml, int defStyleAttrs) {
        super(context, xml, defStyleAttrs);
        // Inflation must come before bind, because binding looks up child views by id inside this
        // view and throws if a required one is missing.
        inflate(context, R.layout.view_network_top_layout, this);
        ButterKnife.bind(this);
        // Runs after bind because it dereferences mTvStatus and mTvAppName, which are null until
        // binding fills them.
        applyTypeface();
    }

    /**
     * apply typeface for top text view
     */
    public final void applyTypeface() {
        // Loads the font from the application's assets again on every call, so each new instance
        // reads the file once.
        Typeface typeface = Typeface.createFromAsset(AppContext.getContext().getAssets(), "fonts/chuangcuhei.ttf");
        mTvStatus.setTypeface(typeface);
        mTvAppName.setTypeface(typeface);
    }


    /**
     * Reached only through the debouncing listeners on the setting icon and the Wi-Fi name area;
     * the view id decides which callback fires.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.ns_layout_wifi_name) {
            if (listener != null && mode == 1 && wifiBean != null) {
                listener.onWifiClick(wifiBean);
            }
        } else if (v.getId() == R.id.ns_iv_setting) {
            if (listener != null) {
                listener.onSettingClick();
            }
        }
    }

    /**
     * set OnTopViewListener
     *
     * @param listener OnTopViewListener
     */
    public void setOnTopViewListener(OnTopViewListener listener) {
        this.listener = listener;
    }

    /**
     * set visible of setting icon
     *
     * @param viz viz
     */
    public void setSettingIconVisibility(int viz) {
        // The fields are null before binding and after unbind clears them, so this call is then
        // ignored.
        if (mIvSetting != null) {

            mIvSetting.setVisibility(viz);
        }
    }

    /**
     * set title name
     *
     * @param nameString name
     */
    public void setTitleName(String nameString) {
        if (mTvAppName != null) {
            mTvAppName.setText(nameString);
        }
    }
}
