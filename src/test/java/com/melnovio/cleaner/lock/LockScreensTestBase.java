package com.melnovio.cleaner.lock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.wifimodel.Presenter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The lock screens in an activity with the app's fragment container, opened from a root page with
 * switchFragment as the settings page opens them. Two launcher apps are installed: WeChat (on the
 * recommended list) and Notes.
 */
public abstract class LockScreensTestBase {

    /** Stands in for MainActivity: the app's fragment container. */
    public static class Host extends BaseMvpActivity {
        @Override
        public void init() {
            setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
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
    }

    /** The page the lock screens are opened from, as the settings page opens them. */
    public static class Root extends BaseMvpFragment {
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

    static void install(String pkg, String label) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = app;
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        launcher.activityInfo.applicationInfo = app;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    ActivityController<Host> controller;
    Host host;
    Root root;

    @Before
    public void setUp() throws Exception {
        LockTestSupport.freshSingletons();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        install("com.tencent.mm", "WeChat");
        install("com.example.notes", "Notes");
        controller = Robolectric.buildActivity(Host.class).setup();
        host = controller.get();
        root = new Root();
        host.getSupportFragmentManager().beginTransaction().add(android.support.design.R.id.container, root).commitNow();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** Runs what the page posted, including ButterKnife's re-enabling of clicks. */
    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    <T extends BaseMvpFragment> T open(T page) {
        host.switchFragment(root, page);
        idle();
        return page;
    }

    void click(View view) {
        view.performClick();
        idle();
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

}
