package com.melnovio.cleaner.mvp.view.fragment;

import static com.melnovio.cleaner.TestHost.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.TestHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetMorePromissionFragmentTest {

    @Rule
    public TestHost.Fresh fresh = new TestHost.Fresh();

    @Test
    public void morePermissionPageReachesItsScreens() {
        TestHost host = TestHost.start();
        View page = host.root.getView();

        click(page.findViewById(R.id.phone_accelerate));
        assertTrue(host.currentFragment instanceof PhoneAccelerationFragment);
        click(page.findViewById(R.id.turn_down_temperature));
        assertTrue(host.currentFragment instanceof PhoneCoolingFragment);
        assertEquals(2, host.getSupportFragmentManager().getBackStackEntryCount());

        click(page.findViewById(R.id.linear_more));
        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.melnovio.cleaner", settings.getDataString());
        assertEquals(1, host.getSupportFragmentManager().getBackStackEntryCount());

        click(page.findViewById(R.id.img_close2));
        assertEquals(0, host.getSupportFragmentManager().getBackStackEntryCount());
        click(page.findViewById(R.id.img_close2));
        assertTrue(host.isFinishing());
    }
}
