package com.melnovio.cleaner.netspeed;

import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.mvp.view.fragment.FinishCleanFragment2;
import com.melnovio.cleaner.mvp.view.fragment.NetSpeedTestFragment;
import com.melnovio.cleaner.support.AppPrefs;

/**
 * Switches to the finish page of the wifi speed test.
 */
public class NetSpeedResultRunnable implements Runnable {

    public final NetSpeedTestFragment.ResultTask callback;

    public NetSpeedResultRunnable(NetSpeedTestFragment.ResultTask callback) {

        this.callback = callback;
    }

    @Override
    public void run() {
        // Does nothing once the test has been stopped, so a stopped test opens no finish page.
        if (NetSpeedTestFragment.isStopped(callback.fragment)) {
            return;
        }
        // The test time is stored before switching. The host activity must be a BaseMvpActivity,
        // and the fragment must still be attached.
        AppPrefs.markSpeedTestTime();
        ((BaseMvpActivity)callback.fragment.getActivity()).switchFragment(callback.fragment, FinishCleanFragment2.newInstance("type_wifi_speed_test", false,
                NetSpeedTestFragment.getFunctionEntrance(callback.fragment), callback.fragment.checkFirstVisible(), NetSpeedTestFragment.getSpeed(callback.fragment)));
    }
}
