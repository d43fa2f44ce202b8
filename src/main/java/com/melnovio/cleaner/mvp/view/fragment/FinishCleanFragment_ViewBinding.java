/*
 * Binds FinishCleanFragment's close icon, caption, ad containers and the six images its animations
 * drive. Close-icon clicks are sent to onViewClicked. unbind clears these fields and the listener,
 * and it can succeed only once.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melnovio.cleaner.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FinishCleanFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind throws.
     */
    public FinishCleanFragment target;

    /**
     * Close icon, kept so unbind can remove its listener.
     */
    public View view2131296572;
    @UiThread
    public FinishCleanFragment_ViewBinding(final FinishCleanFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view2131296572 = view;
        // Debounced, so rapid taps make one call. onViewClicked takes no view because this is the
        // fragment's only click target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.tvFinishCleanDesc = Utils.findRequiredViewAsType(source, R.id.tv_finish_clean_desc, "field 'tvFinishCleanDesc'", TextView.class);
        target.mAdContainerView1 = Utils.findRequiredViewAsType(source, R.id.ad_container_view1, "field 'mAdContainerView1'", FrameLayout.class);
        target.mAdContainerView2 = Utils.findRequiredViewAsType(source, R.id.ad_container_view2, "field 'mAdContainerView2'", FrameLayout.class);
        // The star and ring images must be bound before startAnimations runs, since its animators
        // and update listeners use these fields.
        target.ivStar1 = Utils.findRequiredViewAsType(source, R.id.iv_star1, "field 'ivStar1'", ImageView.class);
        target.ivStar2 = Utils.findRequiredViewAsType(source, R.id.iv_star2, "field 'ivStar2'", ImageView.class);
        target.ivStar3 = Utils.findRequiredViewAsType(source, R.id.iv_star3, "field 'ivStar3'", ImageView.class);
        target.ivBg3 = Utils.findRequiredViewAsType(source, R.id.iv_bg3, "field 'ivBg3'", ImageView.class);
        target.ivBg2 = Utils.findRequiredViewAsType(source, R.id.iv_bg2, "field 'ivBg2'", ImageView.class);
        target.ivBg1 = Utils.findRequiredViewAsType(source, R.id.iv_bg1, "field 'ivBg1'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FinishCleanFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // If the ring animators were still running after this, their update listeners would read
        // null ivBg fields. onDestroyView cancels them for that reason.
        target.ivClose = null;
        target.tvFinishCleanDesc = null;
        target.mAdContainerView1 = null;
        target.mAdContainerView2 = null;
        target.ivStar1 = null;
        target.ivStar2 = null;
        target.ivStar3 = null;
        target.ivBg3 = null;
        target.ivBg2 = null;
        target.ivBg1 = null;

        // Dropping the listener frees the anonymous object that captures the fragment.
        view2131296572.setOnClickListener(null);
        view2131296572 = null;
    }
}
