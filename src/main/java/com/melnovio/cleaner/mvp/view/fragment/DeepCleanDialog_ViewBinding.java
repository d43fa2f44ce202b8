/*
 * Binds DeepCleanDialog's text and animated image fields and routes both the confirm and close
 * views to its click method. click tells the two apart by view id. unbind clears the fields and
 * both listeners, and a second call throws.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melnovio.cleaner.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeepCleanDialog_ViewBinding implements Unbinder {
    public DeepCleanDialog target;

    /**
     * Holds the confirm view so unbind can remove its click listener.
     */
    public View view2131296807;
    /**
     * Holds the close view for the same reason.
     */
    public View view2131296572;

    @UiThread
    public DeepCleanDialog_ViewBinding(final DeepCleanDialog target, View source) {
        this.target = target;

        View view;
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.ivBgAnim = Utils.findRequiredViewAsType(source, R.id.iv_bg_anim, "field 'ivBgAnim'", ImageView.class);
        // Both the confirm and close views call the same click method, which checks the view id to
        // pick the action.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'click'");
        view2131296807 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Debounced like confirm, so a quick double tap does not dismiss twice.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'click'");
        view2131296572 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeepCleanDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail fast.
        this.target = null;

        target.tvContent = null;
        target.ivBgAnim = null;

        // Both listeners are detached so neither view keeps the dialog reachable after unbinding.
        view2131296807.setOnClickListener(null);
        view2131296807 = null;
        view2131296572.setOnClickListener(null);
        view2131296572 = null;
    }
}
