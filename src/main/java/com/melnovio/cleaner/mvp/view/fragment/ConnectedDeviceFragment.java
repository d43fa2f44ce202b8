/*
 * Lists the devices passed in the arguments under "ex_dev_list". It shows their count in the
 * title, then has WifiMacRepository fill in manufacturers before showing them. A progress bar
 * stays visible until the repository calls back, and then the filled list goes into a RecyclerView
 * adapter. The back icon pops this page.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.database.WifiMacRepository;
import io.reactivex.functions.Consumer;
import com.melnovio.cleaner.mvp.view.adapter.ConnectedDeviceAdapter;
import com.melnovio.cleaner.wifi.WifiDeviceInfo;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.util.ArrayList;
import java.util.List;

public class ConnectedDeviceFragment extends BaseMvpFragment {

    public RecyclerView mRvDevice;
    public TextView mTvTitle;
    public ProgressBar mProgressBar;

    /**
     * Backing list owned by this fragment and handed to the adapter; it is cleared on each setup
     * so entries are not duplicated.
     */
    public List<WifiDeviceInfo> devices = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_connected_device;
    }

    @Override
    public void createPresenters(List<Presenter> presenters) {

    }

    @Override
    public void initViews(View rootView) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners(View rootView) {
        mRvDevice.setLayoutManager(new LinearLayoutManager(getContext()));
        devices.clear();
        // Requires arguments, normally set through newInstance; the list under "ex_dev_list" may
        // be absent, and then the title, list and progress bar stay untouched.
        List<WifiDeviceInfo> devList = (List<WifiDeviceInfo>) getArguments().getSerializable("ex_dev_list");
        if (devList != null) {
            // With three devices the title reads "连接的设备(3)"; the count comes from the list passed
            // in, before manufacturers are filled.
            mTvTitle.setText(String.format("连接的设备%s", String.format("(%d)", devList.size())));
            WifiMacRepository wifiMacRepository = new WifiMacRepository(getContext());
            wifiMacRepository.fillManufacturers(devList, new Consumer<List<WifiDeviceInfo>>() {
                @Override
                public void accept(List<WifiDeviceInfo> deviceInfos) throws Exception {
                    // The progress bar is hidden even when the callback gets a null list; the
                    // VdsAgent call reports this visibility change to GrowingIO.
                    mProgressBar.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mProgressBar, View.GONE);
                    if (deviceInfos != null) {
                        devices.addAll(deviceInfos);
                        // A new adapter is built on each callback over the shared devices list.
                        ConnectedDeviceAdapter deviceAdapter = new ConnectedDeviceAdapter(devices);
                        mRvDevice.setAdapter(deviceAdapter);
                    }
                }
            });

        }
    }

    /**
     * Bound to the back icon by the view binding; other view ids are ignored.
     */
    public void OnClick(View v) {
        if (v.getId() == R.id.iv_back) {
            popBack();
        }
    }


    public static ConnectedDeviceFragment newInstance(Bundle bundle) {
        ConnectedDeviceFragment fragment = new ConnectedDeviceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
