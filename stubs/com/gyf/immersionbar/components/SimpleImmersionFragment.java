/*
 * Stand-in for ImmersionBar 3.0.0's SimpleImmersionFragment on the support library
 * (com.gyf.immersionbar:immersionbar-components; only an AndroidX build is served): a support
 * Fragment that styles the bars through initImmersionBar() once its activity is created and again
 * whenever it becomes visible (user-visible hint in a pager, or shown after being hidden).
 */
package com.gyf.immersionbar.components;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public abstract class SimpleImmersionFragment extends Fragment {

    private boolean activityCreated;

    public abstract void initImmersionBar();

    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        setImmersionBar();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setImmersionBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setUserVisibleHint(!hidden);
    }

    private void setImmersionBar() {
        if (activityCreated && getUserVisibleHint() && immersionBarEnabled()) {
            initImmersionBar();
        }
    }
}
