/*
 * Shows one tab of SoftInfo rows in the order given by presenter.getAppsSortedByLastUsed() and
 * passes each row's check change to the presenter. createPresenters builds the presenter.
 * initListeners builds the adapter over the shared softInfos list. initViews then hooks the check
 * listener onto that adapter, so it relies on initListeners having run first. refreshList refills
 * softInfos in place and notifies the adapter. It runs whenever an UpdateSoftListEvent arrives and
 * shortly after the tab becomes visible. CloseLoadingEvent(true) is posted when the tab is shown
 * and CloseLoadingEvent(false) once a refresh reaches a live adapter.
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
import com.melnovio.cleaner.log.Logger2;
import com.melnovio.cleaner.mvp.view.adapter.SoftwareManagementDateAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.melnovio.cleaner.presenter.SoftwareManagePresenter;
import com.melnovio.cleaner.contract.ISoftwareManageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the list returned by presenter.getAppsSortedByLastUsed(). Ticking or unticking a row is
 * passed to the presenter as select or deselect.
 */
public class SoftwareManagementFrequencyFragment extends BaseMvpFragment implements ISoftwareManageView {

    /**
     * Set by SoftwareManagementFrequencyFragment_ViewBinding and set back to null on unbind.
     */
    public RecyclerView softwareManageRecycler;
    /**
     * The adapter is given this same instance in initListeners. refreshList refills it in place
     * and never reassigns it.
     */
    public List<SoftInfo> softInfos = new ArrayList<>();
    /**
     * Null until initListeners runs; refreshList tests it, but initViews dereferences it directly.
     */
    public SoftwareManagementDateAdapter adapter;
    /**
     * Assigned in createPresenters; refreshList and the check listener both dereference it.
     */
    public SoftwareManagePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_software_management;
    }

    @Override
    public void initListeners(View view) {
        Logger2.log("yyyysss:", "initView");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        softwareManageRecycler.setLayoutManager(linearLayoutManager);
        // The adapter reads softInfos itself, so later in-place edits to that list appear once
        // notifyDataSetChanged is called.
        adapter = new SoftwareManagementDateAdapter(getActivity(), softInfos);
        softwareManageRecycler.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void refreshList() {
        // Clearing before the fetch means a null result leaves an empty list rather than the
        // previous rows.
        softInfos.clear();
        List<SoftInfo> frequencySoftInfos = presenter.getAppsSortedByLastUsed();
        if (frequencySoftInfos != null) {
            softInfos.addAll(frequencySoftInfos);
        }
        // A refresh that lands before initListeners still fills softInfos but skips the notify and
        // the CloseLoadingEvent(false); the adapter built later wraps the already-filled list.
        if (adapter != null) {
            // Closes the loading state opened by CloseLoadingEvent(true) in setUserVisibleHint.
            EventBus.getDefault().post(new CloseLoadingEvent(false));
            // Defer the refresh while the RecyclerView is still laying out
            if (softwareManageRecycler.isComputingLayout()) {
                // RecyclerView throws if notifyDataSetChanged is called while it is computing a
                // layout, so the notify is queued to run after the current pass.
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
        // The presenter is created with the host activity and appended to the caller-supplied
        // list.
        presenter = new SoftwareManagePresenter(getActivity());
        presenterList.add(presenter);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // Asks ImmersionBar for dark status-bar text with 0.2f as the second argument; init()
        // applies the settings.
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();
    }

    @Override
    public void initViews(View view) {
        adapter.setOnItemCheckedListener(new SoftwareManagementDateAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(View view, int position, boolean isChecked) {
                // Guards against a position beyond the current list, e.g. the list shrank from 5
                // rows to 3 and a stale position 4 arrives; such a call is ignored.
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

    @Override
    public void onDestroyView() {
        Logger2.log("yyyysss:", "onDestroyView");
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread because refreshList touches the RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateSoftListEvent event) {
        refreshList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The refresh goes through ThreadPool.runUITask with a 200L argument instead of running
        // inline. It may therefore land before or after initListeners, which is why refreshList
        // checks adapter.
        if (isVisibleToUser) {
            EventBus.getDefault().post(new CloseLoadingEvent(true));
            // This runs on every switch to visible, not only the first, so each return to the tab
            // re-fetches the list.
            ThreadPool.runUITask(new Runnable() {
                @Override
                public void run() {
                    refreshList();
                }
            }, 200L);
        }
    }
}
