/*
 * Starts MainActivity through MainTestSupport, opens the more-permission tile and clicks each
 * control on the page it shows. The back stack count after each click shows which controls push
 * fragments (the two feature screens), which pop one (the settings link), and how many closes are
 * needed to empty the stack without finishing the activity.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import static com.melnovio.cleaner.TestHost.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.main.MainTestSupport;
import com.melnovio.cleaner.mvp.view.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetMorePromissionFragmentTest {

    @Rule
    public MainTestSupport.Fresh fresh = new MainTestSupport.Fresh();

    @Test
    public void morePermissionTileOpensThePageWhichReachesItsScreens() {
        MainActivity main = MainTestSupport.start();
        // The page view is taken once and is used for every click below, even while other
        // fragments sit on top of it.
        View page = MainTestSupport.tile(main, R.id.icon_more_permission).getView();

        click(page.findViewById(R.id.phone_accelerate));
        assertTrue(main.currentFragment instanceof PhoneAccelerationFragment);
        click(page.findViewById(R.id.turn_down_temperature));
        assertTrue(main.currentFragment instanceof PhoneCoolingFragment);
        // Three entries: the tile's page plus the two screens it opened.
        assertEquals(3, main.getSupportFragmentManager().getBackStackEntryCount());

        click(page.findViewById(R.id.linear_more));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at the app's own details page.
        assertEquals("package:com.melnovio.cleaner", settings.getDataString());
        // Opening settings also pops one entry, from three to two.
        assertEquals(2, main.getSupportFragmentManager().getBackStackEntryCount());

        click(page.findViewById(R.id.img_close2));
        // Two closes pop the remaining two entries, and the activity stays open.
        click(page.findViewById(R.id.img_close2));
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(main.isFinishing());
    }
}
