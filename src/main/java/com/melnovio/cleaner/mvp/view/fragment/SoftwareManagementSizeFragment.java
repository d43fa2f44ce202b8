/*
 * Shows one tab of SoftInfo rows in the order returned by presenter.getAppsSortedBySize(). A row's
 * check change is forwarded to the presenter as select or deselect. createPresenters supplies the
 * presenter, and initListeners builds the adapter over softInfos. initViews attaches the check
 * listener and needs that adapter to exist already. refreshList refills softInfos in place. It is
 * triggered by UpdateSoftListEvent and by a delayed task each time the tab becomes visible, with
 * CloseLoadingEvent(true) and CloseLoadingEvent(false) bracketing the load.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zentetec.common.utils.thread.ThreadPool;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.bean.event.CloseLoadingEvent;
import com.melnovio.cleaner.bean.event.UpdateSoftListEvent;
import com.melnovio.cleaner.bean.softwaremanagement.SoftInfo;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.melnovio.cleaner.mvp.view.adapter.SoftwareManagementDateAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.melnovio.cleaner.presenter.SoftwareManagePresenter;
import com.melnovio.cleaner.contract.ISoftwareManageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Same behaviour as the frequency tab, but fed from presenter.getAppsSortedBySize(). It also shares
 * the layout and the adapter type.
 */
public class SoftwareManagementSizeFragment extends BaseMvpFragment implements ISoftwareManageView {

    /**
     * Filled by SoftwareManagementSizeFragment_ViewBinding and nulled by its unbind.
     */
    public RecyclerView softwareManageRecycler;
    /**
     * The adapter receives this instance in initListeners. refreshList mutates it in place and
     * never replaces it.
     */
    public List<SoftInfo> softInfos = new ArrayList<>();
    /**
     * Stays null until initListeners; refreshList skips notifying while it is null.
     */
    public SoftwareManagementDateAdapter adapter;
    public SoftwareManagePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_software_management;
    }

    @Override
    public void initListeners(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        softwareManageRecycler.setLayoutManager(linearLayoutManager);
        adapter = new SoftwareManagementDateAdapter(getActivity(), softInfos);
        softwareManageRecycler.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void refreshList() {
        // Emptied first, so a null result from the presenter shows an empty list instead of stale
        // rows.
        softInfos.clear();
        List<SoftInfo> sizeSoftInfos = presenter.getAppsSortedBySize();
        if (sizeSoftInfos != null) {
            softInfos.addAll(sizeSoftInfos);
        }
        // Without an adapter the list is still refilled, but no notify or CloseLoadingEvent(false)
        // happens.
        if (adapter != null) {
            EventBus.getDefault().post(new CloseLoadingEvent(false));
            // Defer the refresh while the RecyclerView is still laying out
            if (softwareManageRecycler.isComputingLayout()) {
                // Notifying during a layout pass makes RecyclerView throw, so the call is deferred
                // with post.
                softwareManageRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void createPresenters(List<com.melnovio.cleaner.wifimodel.Presenter> presenterList) {
        // The presenter uses the host activity and is appended to the list handed in by the
        // caller.
        presenter = new SoftwareManagePresenter(getActivity());
        presenterList.add(presenter);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();
    }

    @Override
    public void initViews(View view) {
        adapter.setOnItemCheckedListener(new SoftwareManagementDateAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(View view, int position, boolean isChecked) {
                // Ignores positions past the end of softInfos, e.g. position 3 on a 3-row list.
                if (position < softInfos.size()) {
                    SoftInfo softInfo = softInfos.get(position);
                    if (isChecked) {
                        presenter.selectApp(softInfo);
                    } else {
                        presenter.deselectApp(softInfo);
                    }
                }
            }
        });
    }

    /**
     * Main thread mode, because refreshList updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateSoftListEvent event) {
        refreshList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // CloseLoadingEvent(true) goes out at once, while the refresh that posts the matching
            // false event is deferred.
            EventBus.getDefault().post(new CloseLoadingEvent(true));
            // ThreadPool.runUITask receives the refresh with 200L, so it may run before or after
            // initListeners; refreshList's adapter check covers both cases.
            ThreadPool.runUITask(new Runnable() {
                @Override
                public void run() {
                    refreshList();
                }
            }, 200L);
        }
    }
}
