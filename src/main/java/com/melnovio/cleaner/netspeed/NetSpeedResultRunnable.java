package com.melnovio.cleaner.netspeed;

import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.mvp.view.fragment.FinishCleanFragment2;
import com.melnovio.cleaner.mvp.view.fragment.NetSpeedTestFragment;
import com.melnovio.cleaner.support.AppPrefs;

/**
 * Switches to the finish page of the wifi speed test.
 */
public class NetSpeedResultRunnable implements Runnable {

    public final NetSpeedTestFragment.ResultTask outer;

    public NetSpeedResultRunnable(NetSpeedTestFragment.ResultTask outer) {

        this.outer = outer;
    }

    @Override
    public void run() {
        // Does nothing once the test has been stopped, so a stopped test opens no finish page.
        if (NetSpeedTestFragment.isStopped(outer.fragment)) {
            return;
        }
        // The test time is stored before switching. The host activity must be a BaseMvpActivity,
        // and the fragment must still be attached.
        AppPrefs.markSpeedTestTime();
        ((BaseMvpActivity)outer.fragment.getActivity()).switchFragment(outer.fragment, FinishCleanFragment2.newInstance("type_wifi_speed_test", false,
                NetSpeedTestFragment.getFunctionEntrance(outer.fragment), outer.fragment.checkFirstVisible(), NetSpeedTestFragment.getSpeed(outer.fragment)));
    }
}
