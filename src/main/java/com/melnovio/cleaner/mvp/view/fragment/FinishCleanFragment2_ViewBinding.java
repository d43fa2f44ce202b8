/*
 * Binds FinishCleanFragment2's result, news-list, ad and animation views from the layout into the
 * fragment's fields, in one constructor pass on the UI thread. A missing id, or a view of the
 * wrong class, makes ButterKnife's Utils throw, so the layout must contain every id looked up
 * here. The three click targets are held in fields only so unbind can detach their listeners after
 * clearing the fragment's fields.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.melnovio.cleaner.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Connects FinishCleanFragment2's fields to its layout and wires three click handlers to
 * onViewClicked. unbind() undoes both and may run only once.
 */
public class FinishCleanFragment2_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null here marks the binding as already undone.
     */
    public FinishCleanFragment2 target;

    /**
     * Back icon. The fragment has no field for it, so it is reached only through this reference.
     */
    public View view2131296554;
    public View view2131297033;
    public View view2131297049;
    @UiThread
    public FinishCleanFragment2_ViewBinding(final FinishCleanFragment2 target, View source) {
        this.target = target;

        View view;
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", NestedScrollView.class);
        target.mAdContainerView1 = Utils.findRequiredViewAsType(source, R.id.ad_container_view1, "field 'mAdContainerView1'", FrameLayout.class);
        target.mAdContainerView2 = Utils.findRequiredViewAsType(source, R.id.ad_container_view2, "field 'mAdContainerView2'", FrameLayout.class);
        // The RecyclerView is found by the rv_interest_options id but stored in rvNews.
        target.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_interest_options, "field 'rvNews'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
        target.deepCleanLayout = Utils.findRequiredViewAsType(source, R.id.deep_clean_layout, "field 'deepCleanLayout'", RelativeLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // tv_phone_deepclean, tv_finish_desc and iv_back all lead to onViewClicked. The fragment
        // gets the clicked view to tell them apart.
        view = Utils.findRequiredView(source, R.id.tv_phone_deepclean, "field 'tvDeepClean' and method 'onViewClicked'");
        target.tvDeepClean = Utils.castView(view,R.id.tv_phone_deepclean, "field 'tvDeepClean'", TextView.class);
        view2131297033 = view;
        // DebouncingOnClickListener folds rapid repeated taps into one doClick, so a burst of taps
        // triggers a single onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivBgAnim = Utils.findRequiredViewAsType(source, R.id.iv_bg_anim, "field 'ivBgAnim'", ImageView.class);
        target.mRlTitleTop = Utils.findRequiredViewAsType(source, R.id.rl_title_top, "field 'mRlTitleTop'", RelativeLayout.class);
        target.mLottieFinishClean = Utils.findRequiredViewAsType(source, R.id.lottie_finish_clean, "field 'mLottieFinishClean'", LottieAnimationView.class);
        target.mRlResult = Utils.findRequiredViewAsType(source, R.id.rl_result, "field 'mRlResult'", RelativeLayout.class);
        target.mTvFinishTitle = Utils.findRequiredViewAsType(source, R.id.tv_finish_title, "field 'mTvFinishTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_finish_desc, "field 'mTvFinishDesc' and method 'onViewClicked'");
        target.mTvFinishDesc = Utils.castView(view,R.id.tv_finish_desc, "field 'mTvFinishDesc'", TextView.class);
        view2131297049 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The ViewStub itself is stored, and inflating it is left to the fragment.
        target.stubNetSafe = Utils.findRequiredViewAsType(source, R.id.stub_netsafe, "field 'stubNetSafe'", ViewStub.class);

        // Untyped lookup: bgView is kept as a plain View, so only its presence is checked.
        target.bgView = Utils.findRequiredView(source, R.id.bg_view, "field 'bgView'");
        // Bound only as a click target, with no cast, since the fragment has no field for the back
        // icon.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131296554 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FinishCleanFragment2 target = this.target;
        // Reading and clearing target first makes a second unbind throw before any field is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the fragment holding no views from the destroyed hierarchy,
        // and later fragment code sees null.
        target.svContent = null;
        target.mAdContainerView1 = null;
        target.mAdContainerView2 = null;
        target.rvNews = null;
        target.tvTitle = null;
        target.rlBanner = null;
        target.deepCleanLayout = null;
        target.tvContent = null;
        target.tvDeepClean = null;
        target.ivBgAnim = null;
        target.mRlTitleTop = null;
        target.mLottieFinishClean = null;
        target.mRlResult = null;
        target.mTvFinishTitle = null;
        target.mTvFinishDesc = null;
        target.stubNetSafe = null;
        target.bgView=null;

        // Detaching the listeners releases the anonymous objects that capture the fragment. This
        // includes iv_back, which only this binding references.
        view2131297033.setOnClickListener(null);
        view2131297033 = null;
        view2131297049.setOnClickListener(null);
        view2131297049 = null;
        view2131296554.setOnClickListener(null);
        view2131296554 = null;
    }
}
