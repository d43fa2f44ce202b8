package com.melnovio.cleaner.wifi;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.wifimodel.Presenter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Stands in for MainActivity: a root page in the container, and each screen opened over it with
 * switchFragment, as the home page does.
 */
public class WifiHost extends BaseMvpActivity {

    public static class RootFragment extends BaseMvpFragment {
        @Override public int getLayoutId() { return com.melnovio.cleaner.R.layout.layout_wifi_dev_item; }
        @Override public void initViews(View view) { }
        @Override public void initListeners(View view) { }
        @Override public void initData() { }
        @Override public void createPresenters(List<Presenter> presenters) { }
    }

    public RootFragment root = new RootFragment();

    @Override public int getLayoutId() { return 0; }
    @Override public void initViews() { }
    @Override public void createPresenters(List<Presenter> presenters) { }

    @Override
    public void init() {
        FrameLayout container = new FrameLayout(this);
        container.setId(android.support.design.R.id.container);
        setContentView(container);
        getSupportFragmentManager().beginTransaction().add(container.getId(), root).commitNow();
    }

    /** Starts the host and opens the screen from the root page. */
    public static WifiHost open(Fragment screen) {
        WifiHost host = Robolectric.buildActivity(WifiHost.class).setup().get();
        host.switchFragment(host.root, screen);
        ShadowLooper.idleMainLooper();
        return host;
    }

    /** Clicks and runs what the click posted (ButterKnife's debounce re-enables clicks that way). */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper, letting background threads post, until the check holds (at most 30 s). */
    public static void idleUntil(java.util.concurrent.Callable<Boolean> check) throws Exception {
        for (int i = 0; i < 1500 && !check.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The screen on top of the back stack. */
    public Fragment top() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }
}
