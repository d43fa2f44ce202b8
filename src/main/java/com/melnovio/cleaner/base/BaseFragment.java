/*
 * Base for fragments that use ImmersionBar. onCreateView inflates the subclass layout, binds it
 * with ButterKnife and looks up the fl_content view. It then runs initListeners, initData and
 * initViews in that order, applies ImmersionBar title-bar handling to fl_content and registers
 * with EventBus. onDestroyView unregisters and unbinds. A first-visible flag is read once from
 * global preferences under the class's simple name and cached in firstVisible.
 */
package com.melnovio.cleaner.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.melnovio.cleaner.R;
import org.greenrobot.eventbus.EventBus;
import com.gyf.immersionbar.ImmersionBar;
import com.melnovio.cleaner.permission.SpHelper;

public abstract class BaseFragment extends SimpleImmersionFragment {

    /**
     * Null until checkFirstVisible runs; afterwards it holds the cached answer for the life of
     * this instance.
     */
    public Boolean firstVisible;

    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.init();

    }

    public Unbinder unbinder;
    public View contentView;

    public void updateImmersionBar() {
        // Layouts without an fl_content view leave contentView null, so nothing is adjusted.
        if (contentView != null) {
            ImmersionBar.setTitleBar(this, new View[]{contentView});
        }
    }

    public final String getClassKey() {
        return getClass().getSimpleName();
    }

    public boolean checkFirstVisible() {
        // Only the first call per instance reads storage. For example, a first run reads true and
        // stores false, and this instance keeps returning true until the fragment is recreated.
        if (firstVisible == null) {
            firstVisible = SpHelper.getGlobal().getBoolean(getClassKey(), true);
            if (firstVisible) {
                markFirstVisible();
            }
        }
        return firstVisible;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateImmersionBar();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        contentView = view.findViewById(R.id.fl_content);
        initListeners(view);
        initData();
        initViews(view);
        updateImmersionBar();
        // Guarded so a second onCreateView on the same instance does not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public final void markFirstVisible() {
        SpHelper.getGlobal().putBoolean(getClassKey(), false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public abstract void initViews(View view);

    public abstract void initListeners(View view);

    public abstract int getLayoutId();

    public abstract void initData();
}
