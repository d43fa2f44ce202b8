package com.melnovio.cleaner.mvp.view.fragment;

import static com.melnovio.cleaner.mvp.view.fragment.HostActivity.advance;
import static com.melnovio.cleaner.mvp.view.fragment.HostActivity.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.melnovio.cleaner.model.Toggle;
import com.melnovio.cleaner.support.AppPrefs;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneAccelerationFragmentTest {

    @After
    public void tearDown() {
        HostActivity.closeAll();
    }

    @Before
    public void setUp() {
        install("com.example.notes", "Notes", false);
        install("com.example.maps", "Maps", false);
        install("com.example.system", "System", true);
        AppPrefs.saveAgreePrivacy("Agree");
        AppPrefs.savePhoneAccelerationTime(0);
        AppPrefs.saveShavcv(0);
    }

    @Test
    public void speedUpListsAppsCountsToStoredTargetAndOpensResult() {
        AppPrefs.saveShavcv(60);
        PhoneAccelerationFragment page = PhoneAccelerationFragment.newInstance();
        HostActivity host = HostActivity.open(page);
        advance(4500);
        assertEquals("60", page.tvUsePercent.getText().toString());
        assertEquals("2个应用正在后台运行，手机内存已经被占用60%", page.mTvScanTips.getText().toString());
        assertEquals(3, HostActivity.rows(page.scanView)); // the header row and the two non-system apps

        long clicked = System.currentTimeMillis();
        page.rlBottom.performClick();
        HostActivity.advanceToResult(host);
        FinishCleanFragment2 result = (FinishCleanFragment2) host.currentFragment;
        assertEquals("speedup", result.getArguments().getString("ex_type"));
        assertEquals(2, result.getArguments().getInt("ex_clean_count"));
        assertTrue(AppPrefs.getPhoneAccelerationTime() >= clicked);
    }

    @Test
    public void drawnTargetIsSavedUnderTheKeyItIsReadFrom() {
        PhoneAccelerationFragment page = PhoneAccelerationFragment.newInstance();
        HostActivity.open(page);
        advance(4500);
        int saved = AppPrefs.getShavcv();
        assertTrue(saved >= 50 && saved <= 82);
        assertEquals(String.valueOf(saved), page.tvUsePercent.getText().toString());
    }

    @Test
    public void scanWaitsForThePrivacyAgreement() {
        AppPrefs.saveAgreePrivacy("");
        PhoneAccelerationFragment page = PhoneAccelerationFragment.newInstance();
        HostActivity.open(page);
        advance(4500);
        assertEquals(0, page.rlContainer.getChildCount());
        assertEquals("", page.tvUsePercent.getText().toString());

        AppPrefs.saveAgreePrivacy("Agree");
        EventBus.getDefault().post(new Toggle(true));
        advance(4500);
        assertEquals(3, HostActivity.rows(page.scanView));
        assertEquals(String.valueOf(AppPrefs.getShavcv()), page.tvUsePercent.getText().toString());
    }

    @Test
    public void recentSpeedUpAndShortcutEntrancesSkipTheScan() {
        AppPrefs.savePhoneAccelerationTime(System.currentTimeMillis() - 19 * 60 * 1000L);
        HostActivity host = HostActivity.open(PhoneAccelerationFragment.newInstance());
        advance(100);
        assertTrue(((FinishCleanFragment2) host.currentFragment).getArguments().getBoolean("ex_is_clean"));

        AppPrefs.savePhoneAccelerationTime(System.currentTimeMillis() - 21 * 60 * 1000L);
        PhoneAccelerationFragment page = PhoneAccelerationFragment.newInstance();
        host = HostActivity.open(page);
        advance(100);
        assertSame(page, host.currentFragment);

        PhoneAccelerationFragment shortcut = PhoneAccelerationFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("functionEntrance", "homeClickIn");
        shortcut.setArguments(args);
        host = HostActivity.open(shortcut);
        HostActivity.advanceToResult(host);
        Bundle result = ((FinishCleanFragment2) host.currentFragment).getArguments();
        assertEquals("speedup", result.getString("ex_type"));
        assertFalse(result.getBoolean("ex_is_clean"));
        assertTrue(result.getInt("ex_clean_count") >= 1 && result.getInt("ex_clean_count") <= 17);
        assertNull(shortcut.scanPresenter);
    }
}
