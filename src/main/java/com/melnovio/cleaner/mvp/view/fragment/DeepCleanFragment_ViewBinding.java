/*
 * Finds the views of DeepCleanFragment's layout by id and stores each one in the fragment's
 * matching field. It also hooks two of them, the back icon and the permission-open text, to the
 * fragment's onClick. The constructor does every lookup in one pass on the UI thread. A missing
 * id, or a view of the wrong class, makes ButterKnife's Utils throw, so the layout and these ids
 * must stay in step. unbind reverses the work: it nulls each field the constructor set and
 * detaches both listeners, and it can succeed only once per binding.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.melnovio.cleaner.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeepCleanFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled. unbind sets this to null, and that null is how a second
     * unbind call is detected.
     */
    public DeepCleanFragment target;
    /**
     * Back icon, kept so unbind can remove the click listener set on it.
     */
    public View view2131296554;
    /**
     * Permission-open view, kept for the same reason. unbind has no other way to reach the two
     * listener-bearing views once the fragment's fields are nulled.
     */
    public View view2131296776;

    @UiThread
    public DeepCleanFragment_ViewBinding(final DeepCleanFragment target, View source) {
        this.target = target;

        View view;
        // statusBarView is taken as a plain View, so no class check applies, but a missing id
        // still throws.
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        // Looked up untyped first because the same view is both a field and a click target.
        // castView then checks that it is an ImageView, and the description string names both
        // roles for the error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131296554 = view;
        // DebouncingOnClickListener folds rapid repeated taps into one doClick call. The clicked
        // view is passed on so the fragment's single onClick can tell ivBack from promissionOpen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The id is read from the design support library's R class rather than the app's, and it
        // must still match a RelativeLayout in this layout.
        target.container = Utils.findRequiredViewAsType(source, android.support.design.R.id.container, "field 'container'", RelativeLayout.class);
        target.tvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'tvScan'", TextView.class);
        target.tvClean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'tvClean'", TextView.class);
        target.tvGarbageSize = Utils.findRequiredViewAsType(source, R.id.tv_garbage_size, "field 'tvGarbageSize'", TextView.class);
        target.tvSizeUnit = Utils.findRequiredViewAsType(source, R.id.tv_size_unit, "field 'tvSizeUnit'", TextView.class);
        target.lottieCollectGarbage = Utils.findRequiredViewAsType(source, R.id.lottie_collect_garbage, "field 'lottieCollectGarbage'", LottieAnimationView.class);
        target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.ivBin = Utils.findRequiredViewAsType(source, R.id.iv_bin, "field 'ivBin'", ImageView.class);
        target.rlHelp = Utils.findRequiredViewAsType(source, R.id.rl_help, "field 'rlHelp'", RelativeLayout.class);
        target.tvCleanTips = Utils.findRequiredViewAsType(source, R.id.tv_clean_tips, "field 'tvCleanTips'", TextView.class);
        target.rlPermissionLayout = Utils.findRequiredViewAsType(source, R.id.rl_permission_layout, "field 'rlPermissionLayout'", RelativeLayout.class);
        target.imgClose2 = Utils.findRequiredViewAsType(source, R.id.img_close2, "field 'imgClose2'", ImageView.class);
        // Second click target, wired the same way as ivBack and routed to the same onClick.
        view = Utils.findRequiredView(source, R.id.promission_open, "field 'promissionOpen' and method 'onClick'");
        target.promissionOpen = Utils.castView(view, R.id.promission_open, "field 'promissionOpen'", TextView.class);
        view2131296776 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.rlTitleTop = Utils.findRequiredViewAsType(source, R.id.rl_title_top, "field 'rlTitleTop'", RelativeLayout.class);
        target.tvReadAndWrite = Utils.findRequiredViewAsType(source, R.id.tv_read_and_write, "field 'tvReadAndWrite'", TextView.class);
        target.tvUseSituation = Utils.findRequiredViewAsType(source, R.id.tv_use_situation, "field 'tvUseSituation'", TextView.class);
        target.ivCleanDone = Utils.findRequiredViewAsType(source, R.id.iv_clean_done, "field 'ivCleanDone'", ImageView.class);
        target.tvCleanA = Utils.findRequiredViewAsType(source, R.id.tv_clean_a, "field 'tvCleanA'", TextView.class);
        target.tvCleanB = Utils.findRequiredViewAsType(source, R.id.tv_clean_b, "field 'tvCleanB'", TextView.class);
        target.tvCleanedTips = Utils.findRequiredViewAsType(source, R.id.tv_cleaned_tips, "field 'tvCleanedTips'", TextView.class);
        target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flAdContainer'", FrameLayout.class);
        target.imgKey = Utils.findRequiredViewAsType(source, R.id.img_key, "field 'imgKey'", ImageView.class);
        target.tvNeedPromission = Utils.findRequiredViewAsType(source, R.id.tv_need_promission, "field 'tvNeedPromission'", TextView.class);
        target.linearMore = Utils.findRequiredViewAsType(source, R.id.linear_more, "field 'linearMore'", LinearLayout.class);
        target.turnDownTemperature = Utils.findRequiredViewAsType(source, R.id.turn_down_temperature, "field 'turnDownTemperature'", TextView.class);
        target.phoneAccelerate = Utils.findRequiredViewAsType(source, R.id.phone_accelerate, "field 'phoneAccelerate'", TextView.class);
        target.phoneSoftware = Utils.findRequiredViewAsType(source, R.id.phone_software, "field 'phoneSoftware'", TextView.class);
        target.cleanProgress = Utils.findRequiredViewAsType(source, R.id.clean_progress, "field 'cleanProgress'", ProgressBar.class);
        target.mTvRecommendClean = Utils.findRequiredViewAsType(source, R.id.tv_recommend_clean, "field 'mTvRecommendClean'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final DeepCleanFragment target = this.target;
        // The target is read and cleared first. A second call therefore finds null and throws
        // before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the fragment holding no views from the destroyed hierarchy.
        // Fragment code that reads them afterwards sees null.
        target.statusBarView = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.container = null;
        target.tvScan = null;
        target.tvClean = null;
        target.tvGarbageSize = null;
        target.tvSizeUnit = null;
        target.lottieCollectGarbage = null;
        target.rlBanner = null;
        target.rlBottom = null;
        target.ivBin = null;
        target.rlHelp = null;
        target.tvCleanTips = null;
        target.rlPermissionLayout = null;
        target.imgClose2 = null;
        target.promissionOpen = null;
        target.rlTitleTop = null;
        target.tvReadAndWrite = null;
        target.tvUseSituation = null;
        target.ivCleanDone = null;
        target.tvCleanA = null;
        target.tvCleanB = null;
        target.tvCleanedTips = null;
        target.flAdContainer = null;
        target.imgKey = null;
        target.tvNeedPromission = null;
        target.linearMore = null;
        target.turnDownTemperature = null;
        target.phoneAccelerate = null;
        target.phoneSoftware = null;
        target.cleanProgress = null;
        target.mTvRecommendClean = null;

        // Removing the listeners drops the anonymous objects, which capture target, from the
        // views. The view references are then released as well.
        view2131296554.setOnClickListener(null);
        view2131296554 = null;
        view2131296776.setOnClickListener(null);
        view2131296776 = null;
    }
}
