/*
 * Builds the pager once in initViews from four fixed tab fragments, takes the tab titles from
 * resources, and links the pager to the TabLayout. The adapter's finishUpdate starts
 * AppInfoCache.loadAppInfo the first time it runs, guarded by scanStarted. Two main-thread
 * EventBus subscribers toggle the loading view's visibility and the uninstall button's enabled
 * state from the events' flags.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.bean.event.CloseLoadingEvent;
import com.melnovio.cleaner.bean.event.UnInstallButtonStateEvent;
import com.melnovio.cleaner.support.AppInfoCache;
import com.melnovio.cleaner.wifimodel.Presenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Hosts the four software-management tabs in a pager (the tabs react to setUserVisibleHint), shows
 * the loading view and the uninstall button state that the tabs and the presenter post, and starts
 * the size scan that fills AppInfoCache once the tabs exist.
 */
public class SoftwareManagementFragment extends BaseMvpFragment {
    public View loadingView;
    public View uninstallView;
    /**
     * Set once the scan has started, so later pager updates, such as page changes, do not start it
     * again.
     */
    public boolean scanStarted;

    public static SoftwareManagementFragment newInstance() {
        return new SoftwareManagementFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_software_management_pager;
    }

    @Override
    public void initViews(View view) {
        loadingView = view.findViewById(R.id.software_manage_loading);
        uninstallView = view.findViewById(R.id.software_manage_uninstall);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        // The tab fragments are created here and handed out by position. The titles array must
        // have at least as many entries as there are tabs.
        final Fragment[] tabs = {new SoftwareManagementDateFragment(), new SoftwareManagementSizeFragment(),
                new SoftwareManagementFrequencyFragment(), new SoftwareManagementElecQuanFragment()};
        final String[] titles = getResources().getStringArray(R.array.software_manage_tabs);
        ViewPager pager = view.findViewById(R.id.software_manage_pager);
        // All tabs stay alive, so each one receives UpdateSoftListEvent when a load ends.
        pager.setOffscreenPageLimit(tabs.length);
        // Uses the child fragment manager because the tabs are nested inside this fragment.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the same instance for a position each time. FragmentPagerAdapter calls
                // getItem only when the child manager holds no fragment for that position yet.
                return tabs[position];
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public void finishUpdate(ViewGroup container) {
                // super runs first, so the pending fragment transaction is committed and the tabs
                // are attached before the scan begins.
                super.finishUpdate(container);
                // The tabs exist from the first update on: the size scan starts then, so the date
                // tab (shown first) reloads with the sizes as the scan's batches arrive.
                if (!scanStarted) {
                    scanStarted = true;
                    AppInfoCache.loadAppInfo(getActivity());
                }
            }
        });
        ((TabLayout) view.findViewById(R.id.software_manage_tabs)).setupWithViewPager(pager);
    }

    @Override
    public void initListeners(View view) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void createPresenters(List<Presenter> presenters) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseLoadingEvent event) {
        // Uses GONE rather than INVISIBLE, so the hidden loading view takes no space.
        loadingView.setVisibility(event.isShowLoading() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnInstallButtonStateEvent event) {
        // Only the enabled state changes; the button stays visible either way.
        uninstallView.setEnabled(event.isEnable());
    }
}
