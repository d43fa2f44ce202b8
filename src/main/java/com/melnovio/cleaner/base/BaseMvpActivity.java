/*
 * Base activity that owns a list of presenters and a pointer to the fragment currently on top.
 * onCreate fills the list through createPresenters, attaches each presenter to this activity,
 * calls init, registers with EventBus and styles the navigation bar. onDestroy disposes and
 * detaches every presenter, then unregisters. Fragment switching hides the old fragment and pushes
 * the new one on the back stack, and back presses are offered to the current fragment first.
 * Events posted on EventBus can show a push dialog or finish the activity.
 */
package com.melnovio.cleaner.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.support.v4.app.Fragment;

import com.melnovio.cleaner.analytics.StatisticsHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.melnovio.cleaner.model.EmptyEvent;
import com.melnovio.cleaner.model.NamedFlag;
import com.melnovio.cleaner.model.StopEvent;
import com.melnovio.cleaner.mvp.view.dialog.PushDialog;
import com.melnovio.cleaner.mvp.view.fragment.WifiDetailFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.melnovio.cleaner.support.FragmentTransactionWrapper;
import com.melnovio.cleaner.wifimodel.MvpView;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMvpActivity extends BaseActivity implements MvpView {
    public List<Presenter> presenters;
    public Fragment currentFragment;

    /**
     * currentFragment is set before the transaction so onBackPressed sees the new fragment; the
     * back-stack entry is named after the target class.
     */
    public void switchFragment(BaseMvpFragment from, Fragment to) {
        currentFragment = to;
        FragmentTransactionWrapper transaction = new FragmentTransactionWrapper(this.getSupportFragmentManager());


        transaction.hide(from);

        // Add the new one
        transaction.addOrShow(R.id.container, to);
        transaction.addToBackStack(to.getClass().getName());
        transaction.commitWithBackStack();
    }

    public abstract void createPresenters(List<Presenter> presenters);

    public final void releasePresenters() {
        if (presenters != null) {
            // Removes presenters from the front one at a time, after disposing each one's
            // subscriptions and dropping its view. This leaves an empty list that attachPresenters
            // can refill.
            while (!presenters.isEmpty()) {
                Presenter presenter = presenters.get(0);
                presenter.disposeAll();
                presenter.detachView();
                presenters.remove(0);
            }
        }
    }


    public void initStatusBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarColor(com.melnovio.cleaner.R.color.colorClearText);

        immersionBar.init();
    }


    public final void attachPresenters() {
        if (presenters == null)
            presenters = new ArrayList<>();

        // Subclasses append to the list passed in; every entry is then attached to this activity.
        createPresenters(presenters);

        if (presenters != null) {
            for (Presenter presenter : presenters) {
                presenter.attachView(this);
            }
        }
    }

    @Override
    public void onBackPressed() {

        //针对Fragment拦截返回键的处理
        if (currentFragment instanceof BaseMvpFragment) {
            // A fragment that returns true from interceptBack consumes the press, so neither the
            // statistics event nor the default back handling runs.
            if (((BaseMvpFragment) currentFragment).interceptBack()) {
                return;
            }
        }
        if (currentFragment instanceof WifiDetailFragment) {
            StatisticsHelper.trackEvent("wifidetailBackClick");
        }

        // After the default pop, the last fragment the manager reports becomes currentFragment; if
        // the lookup or cast throws, the old value is kept.
        super.onBackPressed();
        try {
            List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
            int size = fragments.size();
            if (size >= 1) {
                currentFragment = (BaseMvpFragment) fragments.get(size - 1);
            }
        } catch (Exception ignored) {
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachPresenters();
        init();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initStatusBar();
    }

    @Override
    public void onDestroy() {
        releasePresenters();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(NamedFlag event) {
        PushDialog.show(this, event, "push");
    }

    /**
     * Marked sticky; receiving a StopEvent finishes this activity.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStopEvent(StopEvent event) {
        finish();
    }

    @Subscribe
    public void empty(EmptyEvent event) {

    }
}
