/*
 * Binds WXImagesFragment's grid and clear button from its layout and routes the clear button and
 * back view to the fragment's click handlers through ButterKnife helpers. The constructor fails if
 * either id is missing. unbind clears the fields and listeners and throws if called again.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.melnovio.cleaner.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WXImagesFragment_ViewBinding implements Unbinder {
    public WXImagesFragment target;
    public View clearView;
    public View backView;

    @UiThread
    public WXImagesFragment_ViewBinding(final WXImagesFragment target, View source) {
        this.target = target;
        target.mRvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'mRvImages'", RecyclerView.class);
        // The clear button is looked up once and serves both as the mBtnClear field and as the
        // click target.
        View view = Utils.findRequiredView(source, R.id.btn_clean, "field 'mBtnClear' and method 'onClearClicked'");
        target.mBtnClear = Utils.castView(view, R.id.btn_clean, "field 'mBtnClear'", Button.class);
        this.clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind already ran. Nulling it before the fields makes any second
        // call throw.
        WXImagesFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRvImages = null;
        target.mBtnClear = null;
        // Removing the listeners drops their captured reference to the fragment.
        this.clearView.setOnClickListener(null);
        this.clearView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
