package com.melnovio.cleaner.mvp.view.fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.permission.SpHelper;
import com.melnovio.cleaner.storage.JunkStore;
import com.melnovio.cleaner.wifimodel.Presenter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's page host in short: a BaseMvpActivity whose content is the fragment container.
 */
public class HostActivity extends BaseMvpActivity {

    @Override
    public void init() {
        FrameLayout container = new FrameLayout(this);
        container.setId(android.support.design.R.id.container);
        setContentView(container);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void createPresenters(List<Presenter> presenters) {
    }

    /**
     * Opens the page from the home page of a new host.
     */
    public static HostActivity open(Fragment page) {
        // Frames wait for the looper clock, so animations take their time and endless ones do not hold the looper.
        ShadowChoreographer.setPaused(true);
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        RootPage root = new RootPage();
        host.currentFragment = root;
        host.getSupportFragmentManager().beginTransaction().add(android.support.design.R.id.container, root).commitNow();
        host.switchFragment(root, page);
        idle(200);
        return host;
    }

    /**
     * Stands for the home page that the app's pages are opened from.
     */
    public static class RootPage extends BaseMvpFragment {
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

    /**
     * A fresh start of the app, run before each test: what an earlier test left in the app's
     * statics goes.
     */
    public static void freshStart() {
        SpHelper.globalInstance.clear();
        JunkStore.getInstance().scanned = false;
        JunkStore.getInstance().packageSets = null;
        JunkStore.getInstance().fileItems = null;
    }

    /**
     * Runs the main looper for the time, frame by frame.
     */
    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Runs the main looper while worker threads finish, until the condition holds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 30_000_000_000L;
        while (!condition.call()) {
            if (System.nanoTime() > end) fail("timed out");
            idle(100);
            Thread.sleep(5);
        }
    }
}
