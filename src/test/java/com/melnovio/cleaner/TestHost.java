/*
 * Gives the screen tests a Robolectric activity that hosts the app's pages, plus helpers for the
 * fake world around it. start builds a host with frames paused and records its controller in
 * opened, and open then switches a page in over root. idle, click and waitUntil move the paused
 * main clock in 50 ms steps so frames and posted tasks run. The Fresh rule resets shared statics
 * before each test and destroys every recorded host after it, so hosts must come from start or
 * open. file, install and grantRequestedStorage prepare external storage, installed apps and
 * permission answers through Robolectric's shadows.
 */
package com.melnovio.cleaner;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.mvp.view.fragment.GetMorePromissionFragment;
import com.melnovio.cleaner.permission.SpHelper;
import com.melnovio.cleaner.storage.JunkStore;
import com.melnovio.cleaner.wifimodel.Presenter;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Stands in for MainActivity: the app's fragment container (android.support.design.R.id.container,
 * where BaseMvpActivity.switchFragment puts pages) with the more-permissions page as its root, from
 * which each screen is opened with switchFragment as the app opens it. Drives the main clock the
 * pages' animations and delayed tasks run on.
 */
public class TestHost extends BaseMvpActivity {
    /**
     * Every controller start built during the current test, in order. It is static so the Fresh
     * rule, which holds no host, can reach them; after() empties it, so it never spans two tests.
     */
    static final List<ActivityController<TestHost>> opened = new ArrayList<>();

    /**
     * Set by start right after setup, so a test can drive this same activity through pause, resume
     * or other lifecycle steps.
     */
    public ActivityController<TestHost> controller;
    /**
     * Built with the activity and attached in init; open switches away from it, so it stays
     * underneath every page a test opens.
     */
    public final GetMorePromissionFragment root = new GetMorePromissionFragment();

    /** Per test: the app's statics start afresh before, the hosts are destroyed after. */
    public static class Fresh extends ExternalResource {
        @Override
        protected void before() {
            // Drops cached preferences and the JunkStore singleton's scan results, so a scan one
            // test ran does not look already done in the next.
            SpHelper.prefsCache.clear();
            JunkStore.getInstance().scanned = false;
            JunkStore.getInstance().packageSets = null;
            JunkStore.getInstance().fileItems = null;
            // ButterKnife turns clicks off until a posted task runs; a test that ended right after
            // a click leaves it off.
            ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        }

        @Override
        protected void after() {
            // A Lottie file a page is still loading arrives while the page's views are bound, not
            // in the next test. (Only with frames paused: otherwise endless animations spin idle.)
            if (!opened.isEmpty()) {
                // The real sleep lets a background load finish; the idle after it then runs
                // whatever that load posted to the main looper.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
                idle(100);
            }
            // No page animation runs on into the next test.
            for (ActivityController<TestHost> controller : opened) {
                // Stepping down through pause and stop before destroy follows the order the
                // controller expects for a resumed activity.
                controller.pause().stop().destroy();
            }
            // Emptied so the next test's after() does not try to destroy these controllers again.
            opened.clear();
            // Removes any RxJava scheduler or error hooks a test installed, so they do not leak
            // into later tests.
            RxJavaPlugins.reset();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme is already in place for everything the base class
        // builds there.
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        // The view is built in code rather than inflated: a single container carrying the id that
        // switchFragment puts pages into.
        FrameLayout container = new FrameLayout(this);
        container.setId(android.support.design.R.id.container);
        setContentView(container);
        // commitNow instead of commit attaches root at once, so the first switchFragment already
        // finds it in the container.
        getSupportFragmentManager().beginTransaction().add(container.getId(), root).commitNow();
        // Mirrors root in the base class's currentFragment, which tests read to see which page is
        // shown.
        currentFragment = root;
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because the content view comes from init, not from a layout resource.
        return 0;
    }

    /**
     * No views to bind and no presenters; the host only carries pages.
     */
    @Override
    public void initViews() {
    }

    @Override
    public void createPresenters(List<Presenter> presenters) {
    }

    /**
     * A host showing its root page. Frames come only as the clock moves (so endless animations
     * cannot spin an idle): a posted task queued behind a frame waits for idle to reach it.
     */
    public static TestHost start() {
        // A static switch on the shadow choreographer, so it holds for every host in the run, not
        // just this one.
        ShadowChoreographer.setPaused(true);
        // Registers the activity with the shadow package manager so building it resolves;
        // IfNotPresent keeps repeated starts from adding it twice.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(new ComponentName(RuntimeEnvironment.getApplication(), TestHost.class));
        // setup runs create, start, postCreate, resume and visible, so init has run and root is
        // attached when it returns.
        ActivityController<TestHost> controller = Robolectric.buildActivity(TestHost.class).setup();
        // Recorded before anything else can fail, so Fresh destroys the host even if the test
        // breaks later.
        opened.add(controller);
        controller.get().controller = controller;
        return controller.get();
    }

    /** A host with the page opened over its root page. */
    public static TestHost open(Fragment page) {
        TestHost host = start();
        host.switchFragment(host.root, page);
        // 200 ms lets the switch transaction, the page's first frames and its posted tasks run
        // before the test inspects it.
        idle(200);
        return host;
    }

    /** The screen on top of the back stack. */
    public Fragment top() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Takes the last fragment in the manager's list; an empty list throws
        // IndexOutOfBoundsException.
        return fragments.get(fragments.size() - 1);
    }

    /** Runs the main looper for ms of clock time, in steps, so the paused frames keep coming. */
    public static void idle(long ms) {
        // Example: ms = 120 runs steps of 50, 50 and 20 ms; ms = 0 runs none.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - t)));
        }
    }

    /** Clicks, then runs what the click posted (ButterKnife's debounce re-enables clicks that way). */
    public static void click(View view) {
        view.performClick();
        // Without this idle the debounce stays off, and a second click on any view would be
        // dropped.
        idle(100);
    }

    /** Lets worker threads run and moves the main clock until the check holds (at most 30 s). */
    public static void waitUntil(Callable<Boolean> check) throws Exception {
        // 30_000_000_000 ns of wall time is 30 s.
        long end = System.nanoTime() + 30_000_000_000L;
        while (!check.call()) {
            if (System.nanoTime() > end) fail("timed out");
            // The sleep gives worker threads real time; the idle then runs what they posted. Each
            // round also adds 50 ms to the fake clock, so a long wait fires main-looper timers as
            // well.
            Thread.sleep(10);
            idle(50);
        }
    }

    /** A file of that many bytes under the external storage. */
    public static File file(String path, int bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creates any missing parent folders; an existing file at that path is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes that many zero bytes, so bytes = 0 gives an empty file.
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Grants storage and answers the permission request the screen made in that activity. */
    public static void grantRequestedStorage(android.app.Activity activity) {
        // The screen must already have requested permissions on that activity, or there is no
        // request here to answer.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // PackageManager.PERMISSION_GRANTED (0) for each.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
    }

    /** Installs an app with a launcher activity (flags: ApplicationInfo.FLAG_SYSTEM for a system app). */
    public static void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel is what the package manager hands back as the app's label.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        // Installing the package and registering its launcher entry under ACTION_MAIN with
        // CATEGORY_LAUNCHER makes it show up in launcher-app queries.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    /** The row view at that adapter position, laid out. */
    public static View row(RecyclerView list, int position) {
        // The row must already be bound and on screen, because findViewHolderForAdapterPosition
        // returns null otherwise.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
