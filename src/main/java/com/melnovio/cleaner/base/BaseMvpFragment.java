/*
 * Adds presenter handling and back-stack navigation to the immersive fragment base. Presenters are
 * created and attached in onCreateView before the parent inflates the layout, and they are
 * disposed, detached and cleared in onDestroyView. handleBack, popBack and popToRoot pop this
 * fragment manager's back stack. When the host is a BaseMvpActivity, they first point its
 * currentFragment at the fragment expected on top afterwards. showToast can be called from any
 * thread.
 */
package com.melnovio.cleaner.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentetec.common.utils.thread.ThreadPool;
import org.greenrobot.eventbus.Subscribe;
import com.melnovio.cleaner.model.EmptyEvent;
import com.melnovio.cleaner.permission.ToastUtils;
import com.melnovio.cleaner.wifimodel.MvpView;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMvpFragment extends BaseFragment implements MvpView {
    public List<Presenter> presenters;

    public void showToast(final String message) {
        // Off the main thread, the toast is posted to the UI thread through ThreadPool, because
        // toasts must be shown from the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils.showToast(message);
        } else {
            ThreadPool.runUITask(new Runnable() {
                public void run() {
                    ToastUtils.showToast(message);
                }
            });
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Presenters exist before the layout is inflated, so the init hooks called by the parent
        // can use them.
        attachPresenters();

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        detachPresenters();
        super.onDestroyView();
    }

    public void handleBack() {
        // With nothing on the back stack, the host activity is finished instead, unless it is
        // already finishing.
        if (getBackStackCount() > 0) {
            popBack();
        } else {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void popToRoot() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        try {
            FragmentActivity fragmentActivity = this.getActivity();
            if (fragmentActivity instanceof BaseMvpActivity) {
                BaseMvpActivity mainActivity = (BaseMvpActivity) fragmentActivity;

                // The first fragment the manager reports is taken as the root; if the cast throws,
                // currentFragment is left as it was.
                List<Fragment> fragments = fragmentManager.getFragments();
                if (fragments.size() >= 1) {
                    mainActivity.currentFragment = (BaseMvpFragment) fragments.get(0);
                }
            }
        } catch (Exception ignored) {
        }
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        // Pops one entry at a time until the stack is empty; for example, three entries take three
        // passes.
        while (backStackEntryCount != 0) {
            fragmentManager.popBackStackImmediate();
            backStackEntryCount = fragmentManager.getBackStackEntryCount();
        }
    }

    /**
     * Subclasses return true to consume a back press, and BaseMvpActivity then does nothing else.
     */
    public boolean interceptBack() {
        return false;
    }


    public final void detachPresenters() {
        if (presenters != null) {
            while (!presenters.isEmpty()) {
                Presenter presenter = presenters.get(0);
                presenter.disposeAll();
                presenter.detachView();
                presenters.remove(0);
            }
        }
    }

    public final void attachPresenters() {

        if (presenters == null)
            presenters = new ArrayList<>();

        createPresenters(presenters);

        if (presenters != null) {
            for (Presenter presenter : presenters) {
                presenter.attachView(this);
            }
        }
    }

    public int getBackStackCount() {
        try {
            // Any failure, such as having no fragment manager, is logged and counted as an empty
            // stack.
            return getFragmentManager().getBackStackEntryCount();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void popBack() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        try {
            FragmentActivity fragmentActivity = this.getActivity();
            if (fragmentActivity instanceof BaseMvpActivity) {
                BaseMvpActivity mainActivity = (BaseMvpActivity) fragmentActivity;

                List<Fragment> fragments = fragmentManager.getFragments();
                int size = fragments.size();
                // With at least two fragments, the second-to-last becomes current. For example,
                // five fragments select index 3, the one under the top.
                if (size >= 2) {
                    mainActivity.currentFragment = (BaseMvpFragment) fragments.get(size - 2);
                }
            }
        } catch (Exception ignored) {
        }
        fragmentManager.popBackStackImmediate();
    }


    public abstract void createPresenters(List<Presenter> presenters);

    @Subscribe
    public void empty(EmptyEvent event) {

    }
}
