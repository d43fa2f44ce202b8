package com.melnovio.cleaner.mvp.view.fragment;

import static com.melnovio.cleaner.mvp.view.fragment.HostActivity.advance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.melnovio.cleaner.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetMorePromissionFragmentTest {

    @After
    public void tearDown() {
        HostActivity.closeAll();
    }

    @Test
    public void morePermissionPageReachesItsScreens() {
        GetMorePromissionFragment more = new GetMorePromissionFragment();
        HostActivity host = HostActivity.open(more);
        View page = more.getView();

        page.findViewById(R.id.phone_accelerate).performClick();
        advance(100);
        assertTrue(host.currentFragment instanceof PhoneAccelerationFragment);
        page.findViewById(R.id.turn_down_temperature).performClick();
        advance(100);
        assertTrue(host.currentFragment instanceof PhoneCoolingFragment);
        assertEquals(2, host.getSupportFragmentManager().getBackStackEntryCount());

        page.findViewById(R.id.linear_more).performClick();
        advance(100);
        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.melnovio.cleaner", settings.getDataString());
        assertEquals(1, host.getSupportFragmentManager().getBackStackEntryCount());

        page.findViewById(R.id.img_close2).performClick();
        advance(100);
        assertEquals(0, host.getSupportFragmentManager().getBackStackEntryCount());
        page.findViewById(R.id.img_close2).performClick();
        advance(100);
        assertTrue(host.isFinishing());
    }
}
