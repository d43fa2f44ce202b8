/*
 * Looks up each widget the garbage-cleaning screen uses inside an inflated view tree, stores it
 * directly into the fragment's fields, and later clears those fields again. The constructor runs
 * once per bind on the UI thread. It resolves each id through Utils, which throws if a required
 * view is absent or, for the typed lookups, of the wrong class. Two of the views also get click
 * listeners that forward to the fragment's onViewClicked. unbind reverses all of this: it nulls
 * the fragment fields and detaches both listeners, and it can succeed only once per binding.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements Unbinder, so whoever holds this object can release the fragment's view references
 * through a single unbind call.
 */
public class GarbageCleaningFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. unbind sets this to null and treats null as the sign
     * that the bindings were already cleared.
     */
    public GarbageCleaningFragment target;

    /**
     * Kept only so unbind can remove the back view's click listener, because the fragment's own
     * ivBack field has already been nulled by then.
     */
    public View ivBackView;

    /**
     * Holds the permission-open view for the same reason, so its listener can be detached after
     * the fragment field is cleared.
     */
    public View promissionOpenView;

    @UiThread
    public GarbageCleaningFragment_ViewBinding(final GarbageCleaningFragment target, View source) {
        this.target = target;

        // findRequiredView does not cast, so only the presence of the status bar view is checked,
        // not its class.
        target.statusBarView = Utils.findRequiredView(source, 2131296924, "field 'statusBarView'");
        View view;
        // The description names both the field and the method, so a missing-view error message
        // points at both bindings that depend on this id.
        view = Utils.findRequiredView(source, 2131296554, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, 2131296554, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has processed the
        // current one, so a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the tapped view itself, so onViewClicked has to tell its two sources
                // apart by view id.
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, 2131297130, "field 'tvTitle'", TextView.class);
        // Unlike the other lookups, this id is taken from the design support library's R class
        // rather than written as a literal.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
        target.tvScan = Utils.findRequiredViewAsType(source, 2131297109, "field 'tvScan'", TextView.class);
        target.tvClean = Utils.findRequiredViewAsType(source, 2131297017, "field 'tvClean'", TextView.class);
        target.tvGarbageSize = Utils.findRequiredViewAsType(source, 2131297055, "field 'tvGarbageSize'", TextView.class);
        target.tvSizeUnit = Utils.findRequiredViewAsType(source, 2131297116, "field 'tvSizeUnit'", TextView.class);
        target.lottieCollectGarbage = Utils.findRequiredViewAsType(source, 2131296688, "field 'lottieCollectGarbage'", LottieAnimationView.class);
        target.rlBanner = Utils.findRequiredViewAsType(source, 2131296792, "field 'rlBanner'", RelativeLayout.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, 2131296797, "field 'rlBottom'", RelativeLayout.class);
        target.ivBin = Utils.findRequiredViewAsType(source, 2131296562, "field 'ivBin'", ImageView.class);
        target.rlHelp = Utils.findRequiredViewAsType(source, 2131296812, "field 'rlHelp'", RelativeLayout.class);
        target.tvCleanTips = Utils.findRequiredViewAsType(source, 2131297023, "field 'tvCleanTips'", TextView.class);
        target.rlPermissionLayout = Utils.findRequiredViewAsType(source, 2131296831, "field 'rlPermissionLayout'", RelativeLayout.class);
        target.imgClose2 = Utils.findRequiredViewAsType(source, 2131296524, "field 'imgClose2'", ImageView.class);
        // The same local is reused for the second clickable view, and promissionOpenView captures
        // it so unbind can reach it later.
        view = Utils.findRequiredView(source, 2131296776, "field 'promissionOpen' and method 'onViewClicked'");
        target.promissionOpen = Utils.castView(view, 2131296776, "field 'promissionOpen'", TextView.class);
        promissionOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlTitleTop = Utils.findRequiredViewAsType(source, 2131296843, "field 'rlTitleTop'", RelativeLayout.class);
        target.tvReadAndWrite = Utils.findRequiredViewAsType(source, 2131297096, "field 'tvReadAndWrite'", TextView.class);
        target.tvUseSituation = Utils.findRequiredViewAsType(source, 2131297139, "field 'tvUseSituation'", TextView.class);
        target.ivCleanDone = Utils.findRequiredViewAsType(source, 2131296569, "field 'ivCleanDone'", ImageView.class);
        target.tvCleanA = Utils.findRequiredViewAsType(source, 2131297018, "field 'tvCleanA'", TextView.class);
        target.tvCleanB = Utils.findRequiredViewAsType(source, 2131297019, "field 'tvCleanB'", TextView.class);
        target.tvCleanedTips = Utils.findRequiredViewAsType(source, 2131297022, "field 'tvCleanedTips'", TextView.class);
        target.flAdContainer = Utils.findRequiredViewAsType(source, 2131296472, "field 'flAdContainer'", FrameLayout.class);
        target.imgKey = Utils.findRequiredViewAsType(source, 2131296525, "field 'imgKey'", ImageView.class);
        target.tvNeedPromission = Utils.findRequiredViewAsType(source, 2131297071, "field 'tvNeedPromission'", TextView.class);
        target.linearMore = Utils.findRequiredViewAsType(source, 2131296656, "field 'linearMore'", LinearLayout.class);
        target.turnDownTemperature = Utils.findRequiredViewAsType(source, 2131296985, "field 'turnDownTemperature'", TextView.class);
        target.phoneAccelerate = Utils.findRequiredViewAsType(source, 2131296762, "field 'phoneAccelerate'", TextView.class);
        target.phoneSoftware = Utils.findRequiredViewAsType(source, 2131296763, "field 'phoneSoftware'", TextView.class);
        target.cleanProgress = Utils.findRequiredViewAsType(source, 2131296377, "field 'cleanProgress'", ProgressBar.class);
        target.mTvRecommendClean = Utils.findRequiredViewAsType(source, 2131297097, "field 'mTvRecommendClean'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GarbageCleaningFragment target = this.target;
        // A second unbind call throws instead of passing silently, because the first call left
        // target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before anything else, so a repeated call fails at the guard even if
        // a later statement in this method throws.
        this.target = null;

        // Nulling each field drops the fragment's references to the old view tree. Fragment code
        // that touches these fields after unbind sees null.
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

        // The listeners are removed through the saved views, not through the fragment fields,
        // because those fields were nulled above.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        promissionOpenView.setOnClickListener(null);
        promissionOpenView = null;
    }
}
