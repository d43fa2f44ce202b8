/*
 * Lists apps from getElecQuanSoftList using the same layout and adapter class as
 * SoftwareManagementDateFragment, refilling the shared softInfoList in place and then notifying
 * the adapter. Unlike that page, it loads nothing in initData and has no skip on first showing.
 * The list fills only when the page becomes visible or an UpdateSoftListEvent arrives. As there,
 * the adapter is created in initListeners and must exist before initViews attaches the check
 * listener.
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
import com.melnovio.cleaner.contract.ISoftwareManageView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.melnovio.cleaner.mvp.view.adapter.SoftwareManagementDateAdapter;
import com.melnovio.cleaner.presenter.SoftwareManagePresenter;
import com.gyf.immersionbar.ImmersionBar;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SoftwareManagementElecQuanFragment extends BaseMvpFragment implements ISoftwareManageView {
    public RecyclerView softwareManageRecycler;

    /**
     * Handed to the adapter as is, so refreshList clears and refills it rather than assigning a
     * new list.
     */
    public List<SoftInfo> softInfoList = new ArrayList<>();
    public SoftwareManagementDateAdapter adapter;

    public SoftwareManagePresenter softwareHelper;

    @Override
    public void refreshList() {
        softInfoList.clear();
        List<SoftInfo> list = softwareHelper.getElecQuanSoftList();
        // A null list from the presenter leaves the page empty.
        if (list != null) {
            softInfoList.addAll(list);
        }
        if (adapter != null) {
            EventBus.getDefault().post(new CloseLoadingEvent(false));
            // RecyclerView throws if it is notified while computing a layout, so the notify is
            // posted to run after the pass.
            if (softwareManageRecycler.isComputingLayout()) {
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
    public int getLayoutId() {
        return R.layout.fragment_software_management_date;
    }

    @Override
    public void initViews(View rootView) {
        adapter.setOnItemCheckedListener(new SoftwareManagementDateAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(View view, int pos, boolean isChecked) {
                // Skips positions beyond the current list, which can occur after a refresh shrank
                // it.
                if (pos < softInfoList.size()) {
                    SoftInfo info = softInfoList.get(pos);
                    if (isChecked){
                        softwareHelper.selectApp(info);
                    }else {
                        softwareHelper.deselectApp(info);
                    }
                }
            }
        });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initListeners(View rootView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        softwareManageRecycler.setLayoutManager(layoutManager);

        adapter = new SoftwareManagementDateAdapter(getActivity(), softInfoList);

        softwareManageRecycler.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void createPresenters(List<Presenter> presenters) {
        softwareHelper = new SoftwareManagePresenter(getActivity());
        presenters.add(softwareHelper);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Every visible call, the first included, shows the loading state and reloads 200 ms
            // later on the UI thread. refreshList then posts CloseLoadingEvent(false) once the
            // adapter exists.
            EventBus.getDefault().post(new CloseLoadingEvent(true));
            ThreadPool.runUITask(new Runnable() {
                @Override
                public void run() {
                    refreshList();
                }
            }, 200);
        }
    }

    /**
     * Handled on the main thread, where the adapter must be notified.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateSoftListEvent event) {
        refreshList();
    }
}
