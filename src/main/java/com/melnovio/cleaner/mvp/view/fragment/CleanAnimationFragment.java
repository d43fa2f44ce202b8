/*
 * Shows a looping cleaning animation while junk or cache is cleaned, then replaces itself with a
 * result page. initData reads the entrance key and size from the arguments, starts the Lottie
 * loop, and picks a cleaning action by entrance. finishAfterDelay waits until the animation has
 * been shown for at least three seconds, then calls finishClean. finishClean stops the loop and
 * opens FinishCleanFragment2. The destroyed flag, set by onDestroy or exitPage, stops that last
 * step once the page is gone.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zentetec.common.utils.thread.ThreadPool;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.contract.BackPressHandler;
import com.melnovio.cleaner.contract.CleanPageDelegate;
import com.melnovio.cleaner.util2.DisplayUtils;
import com.melnovio.cleaner.format.SizeFormatter;
import com.melnovio.cleaner.presenter.JunkCleaner;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.util.List;

public class CleanAnimationFragment extends BaseMvpFragment implements CleanPageDelegate, BackPressHandler {

    public ConstraintLayout mBgLayout;
    public LottieAnimationView mLottieAnimationView;

    public TextView mTvCleaning;

    /**
     * Entrance key from the arguments; it decides both the cleaning action in initData and the
     * result page type in finishClean.
     */
    public String entrance;
    /**
     * Size from the arguments, shown while cleaning and passed on to the result page; zero or less
     * switches to the generic done text.
     */
    public double size;
    /**
     * Created in createPresenters and used by initData, so createPresenters must run first.
     */
    public JunkCleaner cleanComponent;
    /**
     * True while the Lottie animation is playing and false after it ends or is cancelled; back
     * presses only leave the page while it is false.
     */
    public boolean animating;
    /**
     * Time the animation started, in milliseconds; finishAfterDelay measures the minimum display
     * time from here.
     */
    public long startTime;

    @Override
    public int getLayoutId() {
        return R.layout.clean_animation_fragment;
    }

    @Override
    public void createPresenters(List<Presenter> presenters) {
        // Registering the cleaner in the presenter list lets the base fragment manage it along
        // with the page.
        presenters.add(cleanComponent = new JunkCleaner(getContext()));
    }

    @Override
    public void initViews(View rootView) {

    }

    @Override
    public void initListeners(View rootView) {

    }

    @Override
    public void initData() {
        // Images for the animation load from this assets folder, and the frames from the JSON
        // asset next to it.
        mLottieAnimationView.setImageAssetsFolder("main_junk_lottie");
        mLottieAnimationView.setAnimation("garbage_collect.json");
        // Repeats the animation until cancelAnimation() is called in finishClean() or
        // onDestroy().
        mLottieAnimationView.setRepeatCount(ObjectAnimator.INFINITE);
        mLottieAnimationView.setRepeatMode(ObjectAnimator.RESTART);
        mLottieAnimationView.playAnimation();
        mLottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }
        });

        startTime = System.currentTimeMillis();

        // Without arguments, entrance stays null and size stays 0, so no cleaning action is chosen
        // and the cleaning text is not set.
        Bundle arguments = getArguments();
        if (arguments != null) {
            entrance = arguments.getString("entrance");
            size = arguments.getDouble("size");
            mTvCleaning.setText(String.format(getString(R.string.cleaning_xm), SizeFormatter.format(size)));
        }

        if (!TextUtils.isEmpty(entrance)) {
            // The video entrance does no cleaning here and only waits out the minimum animation
            // time; the two WeChat entrances start real cleaning through the cleaner.
            switch (entrance) {
                case "entrance_wx_clean":
                    cleanComponent.cleanJunk();
                    break;
                case "entrance_video_clean":
                    finishAfterDelay();
                    break;
                case "entrance_wx_images_clean":
                    cleanComponent.cleanCache();
                    break;
                default:
                    break;
            }
        }
        DisplayUtils.getScreenWidthDp();
        TextUtils.equals(entrance, "entrance_video_clean");
    }


    /**
     * Ignored while the animation plays, so the user cannot leave mid-clean.
     */
    public void onBackClicked(View view) {
        if (!animating) {
            exitPage();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the page as gone so that a finishClean still pending on the UI thread does
        // nothing.
        destroyed = true;
        if (mLottieAnimationView != null && mLottieAnimationView.isAnimating()) {
            mLottieAnimationView.cancelAnimation();
        }
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public boolean interceptBack() {
        if (!animating) {
            exitPage();
        }
        // Always reports the back press as handled, so a back press during the animation is
        // swallowed.
        return true;
    }

    /**
     * Set by onDestroy and exitPage; once true, finishClean returns without acting.
     */
    public boolean destroyed = false;

    /**
     * Runs on the UI thread, either directly or after a delay. getContext() is checked because the
     * fragment may already be detached by then.
     */
    public final void finishClean() {
        if (!destroyed) {
            if (mLottieAnimationView != null) {
                mLottieAnimationView.cancelAnimation();
            }
            if (getContext() != null) {
                boolean nonReal = false;
                String sizeStr;
                // A size of 0 gives the clean_done text with nonReal = true, so the result page
                // knows no real amount was freed.
                if (size > 0) {
                    sizeStr = SizeFormatter.format(size);
                } else {
                    sizeStr = getString(R.string.clean_done);
                    nonReal = true;
                }
                // The video entrance maps to the "videoClean" result and both WeChat entrances to
                // "wxClean"; any other entrance leaves this page showing.
                switch (entrance) {
                    case "entrance_video_clean":
                        showPage(FinishCleanFragment2.newInstance(sizeStr, "videoClean", nonReal));
                        break;
                    case "entrance_wx_clean":
                    case "entrance_wx_images_clean":
                        showPage(FinishCleanFragment2.newInstance(sizeStr, "wxClean", nonReal));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Sets destroyed before popping so a pending finishClean cannot open a result page after
     * leaving.
     */
    public final void exitPage() {
        destroyed = true;
        popToRoot();
    }

    @Override
    public void finishAfterDelay() {
        // Keep the animation on screen for at least three seconds.
        if (System.currentTimeMillis() - startTime <= 3 * 1000) {
            // If 1200 ms have passed, finishClean is scheduled 3000 − 1200 = 1800 ms later; past
            // 3000 ms it runs at once.
            ThreadPool.runUITask(this::finishClean, 3 * 1000 - (System.currentTimeMillis() - startTime));
        } else {
            finishClean();
        }
    }

    /**
     * The arguments bundle is read back by initData under the same "entrance" and "size" keys.
     */
    public static CleanAnimationFragment newInstance(String entrance, double size) {
        CleanAnimationFragment cleanAnimationFragment = new CleanAnimationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("entrance", entrance);
        bundle.putDouble("size", size);
        cleanAnimationFragment.setArguments(bundle);
        return cleanAnimationFragment;
    }

    /**
     * Does nothing if the host activity is not a BaseMvpActivity.
     */
    public void showPage(BaseMvpFragment fragment) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseMvpActivity) {
            ((BaseMvpActivity) activity).switchFragment(this, fragment);
        }
    }
}
