/*
 * Drives PhoneAccelerationFragment over three installed apps, one of them a system app, and checks
 * its scan, its result and the entrances that skip the scan. setUp stores consent, a zero
 * last-speed-up time and a zero stored target, so each test starts from a state with no recent
 * speed-up and no drawn target. The scan runs on timers and is waited on with idle calls. Without
 * consent it waits for a true Toggle on the default EventBus. A speed-up within twenty minutes, or
 * the homeClickIn entrance, goes straight to FinishCleanFragment2.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import static com.melnovio.cleaner.TestHost.idle;
import static com.melnovio.cleaner.TestHost.install;
import static com.melnovio.cleaner.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.melnovio.cleaner.TestHost;
import com.melnovio.cleaner.model.Toggle;
import com.melnovio.cleaner.support.AppPrefs;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneAccelerationFragmentTest {

    @Rule
    public TestHost.Fresh fresh = new TestHost.Fresh();

    @Before
    public void setUp() {
        install("com.example.notes", "Notes", 0);
        install("com.example.maps", "Maps", 0);
        // The system flag keeps this app out of the list and the count.
        install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
        AppPrefs.saveAgreePrivacy("Agree");
        AppPrefs.savePhoneAccelerationTime(0);
        // Zero counts as no stored target, so the scan draws a new one.
        AppPrefs.saveShavcv(0);
    }

    @Test
    public void speedUpListsAppsCountsToStoredTargetAndOpensResult() throws Exception {
        AppPrefs.saveShavcv(60);
        PhoneAccelerationFragment page = PhoneAccelerationFragment.newInstance();
        TestHost host = TestHost.open(page);
        // The scan animation needs about four and a half seconds of idling before its results
        // show.
        idle(4500);
        assertEquals("60", page.tvUsePercent.getText().toString());
        // Two is the two non-system apps, and 60 is the stored target shown as the percentage.
        assertEquals("2个应用正在后台运行，手机内存已经被占用60%", page.mTvScanTips.getText().toString());
        assertEquals(3, ((RecyclerView) page.scanView).getAdapter().getItemCount()); // the header row and the two non-system apps

        // Taken before the click, so the saved speed-up time must be at least this value.
        long clicked = System.currentTimeMillis();
        page.rlBottom.performClick();
        waitUntil(() -> host.currentFragment instanceof FinishCleanFragment2);
        FinishCleanFragment2 result = (FinishCleanFragment2) host.currentFragment;
        assertEquals("speedup", result.getArguments().getString("ex_type"));
        // The result receives the number of apps listed, two.
        assertEquals(2, result.getArguments().getInt("ex_clean_count"));
        assertTrue(AppPrefs.getPhoneAccelerationTime() >= clicked);
    }

    @Test
    public void scanWaitsForThePrivacyAgreement() {
        // An empty consent makes the page wait: no scan views are added and no percentage is
        // shown.
        AppPrefs.saveAgreePrivacy("");
        PhoneAccelerationFragment page = PhoneAccelerationFragment.newInstance();
        TestHost.open(page);
        idle(4500);
        assertEquals(0, page.rlContainer.getChildCount());
        assertEquals("", page.tvUsePercent.getText().toString());

        AppPrefs.saveAgreePrivacy("Agree");
        // A true Toggle, posted after consent is stored, resumes the waiting scan.
        EventBus.getDefault().post(new Toggle(true));
        idle(4500);
        assertEquals(3, ((RecyclerView) page.scanView).getAdapter().getItemCount());
        // No stored target: one is drawn, saved under the key it is read from, and shown.
        int saved = AppPrefs.getShavcv();
        // The drawn target falls between 50 and 82 inclusive.
        assertTrue(saved >= 50 && saved <= 82);
        assertEquals(String.valueOf(saved), page.tvUsePercent.getText().toString());
    }

    @Test
    public void recentSpeedUpAndShortcutEntrancesSkipTheScan() throws Exception {
        // Nineteen minutes is inside the window, so the result opens marked as already clean.
        AppPrefs.savePhoneAccelerationTime(System.currentTimeMillis() - 19 * 60 * 1000L);
        TestHost host = TestHost.open(PhoneAccelerationFragment.newInstance());
        idle(100);
        assertTrue(((FinishCleanFragment2) host.currentFragment).getArguments().getBoolean("ex_is_clean"));

        // At twenty-one minutes the window has passed, so the scan page stays current.
        AppPrefs.savePhoneAccelerationTime(System.currentTimeMillis() - 21 * 60 * 1000L);
        PhoneAccelerationFragment page = PhoneAccelerationFragment.newInstance();
        host = TestHost.open(page);
        idle(100);
        assertSame(page, host.currentFragment);

        PhoneAccelerationFragment shortcut = PhoneAccelerationFragment.newInstance();
        Bundle args = new Bundle();
        // The homeClickIn entrance skips the scan and sends a result not marked clean.
        args.putString("functionEntrance", "homeClickIn");
        shortcut.setArguments(args);
        TestHost shortcutHost = TestHost.open(shortcut);
        waitUntil(() -> shortcutHost.currentFragment instanceof FinishCleanFragment2);
        Bundle result = ((FinishCleanFragment2) shortcutHost.currentFragment).getArguments();
        assertEquals("speedup", result.getString("ex_type"));
        assertFalse(result.getBoolean("ex_is_clean"));
        // The count sent in that case lies between 1 and 17.
        assertTrue(result.getInt("ex_clean_count") >= 1 && result.getInt("ex_clean_count") <= 17);
        // The app tree is never built on this entrance.
        assertNull(shortcut.appTree);
    }
}
