package com.melnovio.cleaner.mvp.view.fragment;

import static com.melnovio.cleaner.mvp.view.fragment.HostActivity.advance;
import static com.melnovio.cleaner.mvp.view.fragment.HostActivity.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;

import com.melnovio.cleaner.support.AppPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneCoolingFragmentTest {

    @After
    public void tearDown() {
        HostActivity.closeAll();
    }

    @Test
    public void coolingScansAppsThenCoolsSavesTimeAndOpensResult() {
        install("com.example.notes", "Notes", false);
        install("com.example.maps", "Maps", false);
        install("com.example.system", "System", true);
        AppPrefs.savePhoneCoolingTime(0);
        PhoneCoolingFragment page = PhoneCoolingFragment.newInstance("HomePageBtn");
        HostActivity host = HostActivity.open(page);
        advance(3000);
        assertEquals(0xFFF31616, ((ColorDrawable) page.rlBg.getBackground()).getColor());
        assertEquals(1000, page.mCleanProgress.getProgress());
        assertEquals("扫描完成", page.tvDesc.getText().toString());
        assertEquals(3, HostActivity.rows(page.appListAdapter.getView())); // hidden header and two apps

        long clicked = System.currentTimeMillis();
        page.rlPhoneCooling.performClick();
        HostActivity.advanceToResult(host);
        assertTrue(AppPrefs.getPhoneCoolingTime() >= clicked);
        FinishCleanFragment2 result = (FinishCleanFragment2) host.currentFragment;
        assertEquals("coolDown", result.getArguments().getString("ex_type"));
        assertFalse(result.getArguments().getBoolean("ex_is_clean"));
    }

    @Test
    public void coolingWithinTwentyMinutesOpensTheResultAtOnce() {
        AppPrefs.savePhoneCoolingTime(System.currentTimeMillis() - 19 * 60 * 1000L);
        HostActivity host = HostActivity.open(PhoneCoolingFragment.newInstance("HomePageBtn"));
        advance(100);
        assertTrue(((FinishCleanFragment2) host.currentFragment).getArguments().getBoolean("ex_is_clean"));

        AppPrefs.savePhoneCoolingTime(System.currentTimeMillis() - 21 * 60 * 1000L);
        PhoneCoolingFragment page = PhoneCoolingFragment.newInstance("HomePageBtn");
        host = HostActivity.open(page);
        advance(100);
        assertSame(page, host.currentFragment);
    }
}
