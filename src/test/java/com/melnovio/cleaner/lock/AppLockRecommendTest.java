/*
 * Drives AppLockRecommendFragment inside a TestHost. The first test checks which listed apps start
 * checked and that locking with none checked only shows a toast. It then checks that locking a
 * checked app saves it and moves on to the pattern screen. The second test walks the permission
 * panel through the overlay and usage-access grants, pausing and resuming the activity after each
 * so the page picks them up.
 */
package com.melnovio.cleaner.lock;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.view.View;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.TestHost;
import com.melnovio.cleaner.apps.AppLockManager;
import com.melnovio.cleaner.mvp.view.fragment.AppLockRecommendFragment;
import com.melnovio.cleaner.mvp.view.fragment.AppLockSetPasswordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.melnovio.cleaner.TestHost.click;
import static com.melnovio.cleaner.TestHost.idle;
import static com.melnovio.cleaner.TestHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLockRecommendTest extends LockScreensTestBase {

    @Test
    public void recommendChecksListedApps_lockSavesTheCheckedOnesAndGoesOnToThePattern() {
        AppLockRecommendFragment page = new AppLockRecommendFragment();
        TestHost host = TestHost.open(page);
        // The title counts the checked apps: one at the start.
        assertEquals(host.getString(R.string.app_lock_recommend_title, 1), page.tvRecommendTitle.getText().toString());
        assertEquals("WeChat", page.appList.get(0).getAppName());
        assertTrue(page.appList.get(0).isChecked());
        assertFalse(page.appList.get(1).isChecked());

        // Clicking row 0 unchecks WeChat and leaves nothing checked, so lock only shows the start
        // toast and the page stays.
        click(row(page.mRvAppList, 0));
        click(page.mBtnView);
        assertEquals(host.getString(R.string.app_lock_start), ShadowToast.getTextOfLatestToast());
        assertSame(page, host.currentFragment);

        // Row 1 (the notes app) is now the only checked app, so lock saves just its package.
        click(row(page.mRvAppList, 1));
        click(page.mBtnView);
        // A fresh AppLockManager sees the saved set.
        assertEquals(Collections.singleton("com.example.notes"), new AppLockManager().lockedPackages);
        assertTrue(host.currentFragment instanceof AppLockSetPasswordFragment);
    }

    @Test
    public void permissionPanelShowsEachGrantAndHidesOnceBothAreGiven() {
        Context app = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Usage access is denied and overlays are not yet allowed, so both rows start out offering
        // the settings.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        AppLockRecommendFragment page = new AppLockRecommendFragment();
        TestHost host = TestHost.open(page);
        assertEquals(View.VISIBLE, page.mLayoutPermission.getVisibility());
        assertEquals(host.getString(R.string.permission_goto_settings), page.mTvPermission1.getText().toString());
        assertEquals(host.getString(R.string.permission_goto_settings), page.mTvPermission2.getText().toString());

        ShadowSettings.setCanDrawOverlays(true);
        // The page re-reads the grants on resume; the 1000 ms idle lets the resulting updates run.
        host.controller.pause().resume();
        idle(1000);
        assertEquals(host.getString(R.string.permission_ok), page.mTvPermission1.getText().toString());
        assertEquals(host.getString(R.string.permission_goto_settings), page.mTvPermission2.getText().toString());
        // With only the overlay granted, the first row turns to OK while the panel stays visible.
        assertEquals(View.VISIBLE, page.mLayoutPermission.getVisibility());

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        host.controller.pause().resume();
        idle(1000);
        // With both granted, the whole panel hides.
        assertEquals(View.GONE, page.mLayoutPermission.getVisibility());
    }
}
