/*
 * Lists apps from SoftwareManagePresenter in a RecyclerView whose adapter shares the softInfoList
 * instance. refreshList refills that list in place and then notifies the adapter. The presenter is
 * built in createPresenters, the adapter in initListeners and its check listener in initViews,
 * which needs the adapter to exist already. The list reloads when the page becomes visible after
 * its first showing, on AppRefreshEvent while visible, and on UpdateSoftListEvent.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zentetec.common.utils.thread.ThreadPool;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.bean.event.AppRefreshEvent;
import com.melnovio.cleaner.bean.event.CloseLoadingEvent;
import com.melnovio.cleaner.bean.event.UpdateSoftListEvent;
import com.melnovio.cleaner.bean.softwaremanagement.SoftInfo;
import com.melnovio.cleaner.contract.ISoftwareManageView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.melnovio.cleaner.log.Logger2;
import com.melnovio.cleaner.mvp.view.adapter.SoftwareManagementDateAdapter;
import com.melnovio.cleaner.presenter.SoftwareManagePresenter;
import com.gyf.immersionbar.ImmersionBar;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the list from getAppsSortedByInstallDate and forwards check changes to the presenter as
 * select or deselect.
 */
public class SoftwareManagementDateFragment extends BaseMvpFragment implements ISoftwareManageView {
    public RecyclerView softwareManageRecycler;

    /**
     * The same instance is handed to the adapter, so it must be cleared and refilled, not
     * replaced.
     */
    public List<SoftInfo> softInfoList = new ArrayList<>();
    public SoftwareManagementDateAdapter adapter;

    public SoftwareManagePresenter softwareHelper;

    /**
     * Updated on every visibility change; it gates the reload done for AppRefreshEvent.
     */
    public boolean visibleToUser = false;

    // 首次可见时不刷新列表
    public boolean initialized = true;

    @Override
    public void refreshList() {
        // A null result from the presenter leaves the list empty.
        softInfoList.clear();
        List<SoftInfo> list = softwareHelper.getAppsSortedByInstallDate();
        Logger2.log("updateList","111");
        if (list != null) {
            softInfoList.addAll(list);
        }
        if (adapter != null) {
            // CloseLoadingEvent(false) is posted only once an adapter exists; before initListeners
            // the list is refilled without any notification.
            EventBus.getDefault().post(new CloseLoadingEvent(false));
            // RecyclerView throws if notifyDataSetChanged is called during a layout pass, so in
            // that case the call is posted to run after the pass.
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
                // The bound check skips a position left over from before a refresh that shrank the
                // list.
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
        softwareHelper.loadApps();
    }

    @Override
    public void createPresenters(List<Presenter> presenters) {
        softwareHelper = new SoftwareManagePresenter(getActivity());
        presenters.add(softwareHelper);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // Trace: the first visible call sees initialized true, skips the reload and sets it
            // false. Each later visible call shows loading with CloseLoadingEvent(true) and
            // refreshes 200 ms later on the UI thread.
            if (!initialized) {
                EventBus.getDefault().post(new CloseLoadingEvent(true));
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        refreshList();
                    }
                }, 200);
            }
            initialized = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppRefreshEvent event) {
        // A reload request is ignored while the page is hidden; the next visible call refreshes
        // the list anyway.
        if (visibleToUser) {
            softwareHelper.loadApps();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateSoftListEvent event) {
        refreshList();
    }
}
