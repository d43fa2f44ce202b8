package com.melnovio.cleaner.mvp.view.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.permission.SpHelper;
import com.melnovio.cleaner.storage.JunkStore;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;

/**
 * The clean pages' tests open each page from a home page, as the app does, on a fresh app.
 */
public class CleanPages {

    /**
     * Run before each test: what an earlier test left in the app's statics goes.
     */
    public static void freshStart() {
        SpHelper.globalInstance.clear();
        JunkStore.getInstance().scanned = false;
        JunkStore.getInstance().packageSets = null;
        JunkStore.getInstance().fileItems = null;
    }

    public static HostActivity open(Fragment page) {
        HomePage home = new HomePage();
        HostActivity host = HostActivity.open(home);
        host.switchFragment(home, page);
        HostActivity.advance(200);
        return host;
    }

    /**
     * Runs the clock while worker threads finish, until the condition holds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 30_000_000_000L;
        while (!condition.call()) {
            if (System.nanoTime() > end) fail("timed out");
            HostActivity.advance(100);
            Thread.sleep(5);
        }
    }

    public static class HomePage extends BaseMvpFragment {
        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initViews(View view) {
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
    }
}
