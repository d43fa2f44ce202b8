package com.melnovio.cleaner.lock;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.apps.AppLockManager;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.mvp.view.fragment.AppLockCheckPasswordFragment;
import com.melnovio.cleaner.mvp.view.fragment.AppLockFragment;
import com.melnovio.cleaner.mvp.view.fragment.AppLockRecommendFragment;
import com.melnovio.cleaner.mvp.view.fragment.AppLockSetPasswordFragment;
import com.melnovio.cleaner.wifimodel.Presenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lock screens in an activity with the app's fragment container, opened from a root page the
 * way the settings page opens them. Two launcher apps are installed: WeChat (on the recommended
 * list) and Notes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockScreensTest {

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

    private ActivityController<Host> controller;
    private Host host;
    private Root root;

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

    private static void install(String pkg, String label) {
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
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    /** Runs what the page posted, including ButterKnife's re-enabling of clicks. */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private <T extends BaseMvpFragment> T open(T page) {
        host.switchFragment(root, page);
        idle();
        return page;
    }

    private void click(View view) {
        view.performClick();
        idle();
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void recommendChecksListedApps_lockSavesTheCheckedOnesAndGoesOnToThePattern() {
        AppLockRecommendFragment page = open(new AppLockRecommendFragment());
        assertEquals(host.getString(R.string.app_lock_recommend_title, 1), page.tvRecommendTitle.getText().toString());
        assertEquals("WeChat", page.appList.get(0).getAppName());
        assertTrue(page.appList.get(0).isChecked());
        assertFalse(page.appList.get(1).isChecked());

        click(row(page.mRvAppList, 0));
        click(page.mBtnView);
        assertEquals(host.getString(R.string.app_lock_start), ShadowToast.getTextOfLatestToast());
        assertSame(page, host.currentFragment);

        click(row(page.mRvAppList, 1));
        click(page.mBtnView);
        assertEquals(Collections.singleton("com.example.notes"), new AppLockManager().lockedPackages);
        assertTrue(host.currentFragment instanceof AppLockSetPasswordFragment);
    }

    @Test
    public void permissionPanelShowsEachGrantAndHidesOnceBothAreGiven() {
        AppOpsManager appOps = (AppOpsManager) host.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), host.getPackageName(), AppOpsManager.MODE_IGNORED);
        AppLockRecommendFragment page = open(new AppLockRecommendFragment());
        assertEquals(View.VISIBLE, page.mLayoutPermission.getVisibility());
        assertEquals(host.getString(R.string.permission_goto_settings), page.mTvPermission1.getText().toString());
        assertEquals(host.getString(R.string.permission_goto_settings), page.mTvPermission2.getText().toString());

        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().resume();
        idle();
        assertEquals(host.getString(R.string.permission_ok), page.mTvPermission1.getText().toString());
        assertEquals(host.getString(R.string.permission_goto_settings), page.mTvPermission2.getText().toString());
        assertEquals(View.VISIBLE, page.mLayoutPermission.getVisibility());

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), host.getPackageName(), AppOpsManager.MODE_ALLOWED);
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, page.mLayoutPermission.getVisibility());
    }

    @Test
    public void aPatternDrawnTwiceIsStoredAndTheLockedAppListOpens() {
        AppLockSetPasswordFragment page = open(new AppLockSetPasswordFragment());
        LockTestSupport.draw(page.mLockView, "0124");
        LockTestSupport.draw(page.mLockView, "0124");
        idle();
        assertTrue(new AppLockManager().checkPassword("0124"));
        assertTrue(host.currentFragment instanceof AppLockFragment);
    }

    @Test
    public void patternsUnderFourDotsAreRejected_aDifferentSecondDrawingIsNotStored() {
        AppLockSetPasswordFragment page = open(new AppLockSetPasswordFragment());
        LockTestSupport.draw(page.mLockView, "012");
        assertEquals(host.getString(R.string.lkpwd_desc_gesture), ShadowToast.getTextOfLatestToast());
        assertEquals(1, page.step);

        LockTestSupport.draw(page.mLockView, "0124");
        assertEquals(2, page.step);
        assertEquals(View.VISIBLE, page.mTvDesc.getVisibility());

        LockTestSupport.draw(page.mLockView, "0125");
        assertEquals(host.getString(R.string.applock_draw_pattern_again), ShadowToast.getTextOfLatestToast());
        assertTrue(AppLockManager.getInstance().isPasswordEmpty());
        assertSame(page, host.currentFragment);
    }

    @Test
    public void lockedAppListTogglesAndChecksAll_andSavesOnBack() {
        AppLockManager.getInstance().setPassword("0124");
        AppLockManager.getInstance().saveLockedPackages(Collections.singleton("com.tencent.mm"));
        AppLockFragment page = open(AppLockFragment.newInstance());
        assertTrue(page.appList.get(0).isChecked());
        assertFalse(page.appList.get(1).isChecked());

        click(row(page.mRvAppList, 0));
        assertFalse(page.appList.get(0).isChecked());
        click(page.mIvCheckAll);
        assertTrue(page.appList.get(0).isChecked() && page.appList.get(1).isChecked());

        click(page.getView().findViewById(R.id.title_back));
        assertEquals(new HashSet<>(Arrays.asList("com.tencent.mm", "com.example.notes")), new AppLockManager().lockedPackages);
        assertEquals(0, host.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void closingTheLockAsksForThePattern_andTheRightOneResetsIt() {
        AppLockManager.getInstance().setPassword("0124");
        AppLockManager.getInstance().saveLockedPackages(Collections.singleton("com.tencent.mm"));
        AppLockFragment page = open(AppLockFragment.newInstance());
        click(page.getView().findViewById(R.id.title_right));
        assertEquals(View.VISIBLE, page.mViewCloseAppLock.getVisibility());
        page.mMaskView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, page.mViewCloseAppLock.getVisibility());

        click(page.getView().findViewById(R.id.title_right));
        click(page.mViewCloseAppLock);
        AppLockCheckPasswordFragment check = (AppLockCheckPasswordFragment) host.currentFragment;
        LockTestSupport.draw(check.mLockView, "0125");
        assertFalse(AppLockManager.getInstance().isPasswordEmpty());

        LockTestSupport.draw(check.mLockView, "0124");
        idle();
        assertTrue(new AppLockManager().isPasswordEmpty());
        assertTrue(new AppLockManager().lockedPackages.isEmpty());
        assertEquals(0, host.getSupportFragmentManager().getBackStackEntryCount());
    }
}
