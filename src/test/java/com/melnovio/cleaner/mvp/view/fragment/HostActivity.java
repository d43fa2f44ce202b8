package com.melnovio.cleaner.mvp.view.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.wifimodel.Presenter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts pages in android.support.design.R.id.container, where BaseMvpActivity.switchFragment puts
 * them, and drives the clock the pages' animations and delayed tasks run on.
 */
public class HostActivity extends BaseMvpActivity {
    public static final List<ActivityController<HostActivity>> opened = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
    }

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

    public static HostActivity open(BaseMvpFragment page) {
        // Frames come only as advance() moves the clock; otherwise the pages' endless animations
        // keep every idle running.
        ShadowChoreographer.setPaused(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(new ComponentName(RuntimeEnvironment.getApplication(), HostActivity.class));
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        opened.add(controller);
        HostActivity host = controller.get();
        host.currentFragment = page;
        host.getSupportFragmentManager().beginTransaction().add(android.support.design.R.id.container, page).commitNow();
        return host;
    }

    /** Destroys the hosts of a test, so no page animation runs on into the next test. */
    public static void closeAll() {
        for (ActivityController<HostActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Runs the main looper for ms of clock time, in steps, so the paused frames keep coming. */
    public static void advance(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs the clock until the host shows the result page; Lottie loads its JSON on a thread of its own. */
    public static void advanceToResult(HostActivity host) {
        for (int i = 0; i < 1200 && !(host.currentFragment instanceof FinishCleanFragment2); i++) {
            advance(50);
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
        }
    }

    public static void install(String packageName, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    public static int rows(android.view.View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }
}
