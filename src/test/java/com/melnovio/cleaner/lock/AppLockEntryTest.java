/*
 * Opens the settings page in a TestHost and clicks the same row twice, before and after a pattern
 * is stored through AppLockManager, going back to settings in between.
 */
package com.melnovio.cleaner.lock;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.TestHost;
import com.melnovio.cleaner.apps.AppLockManager;
import com.melnovio.cleaner.mvp.view.fragment.AppLockFragment;
import com.melnovio.cleaner.mvp.view.fragment.AppLockRecommendFragment;
import com.melnovio.cleaner.mvp.view.fragment.SettingsPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melnovio.cleaner.TestHost.click;
import static org.junit.Assert.assertTrue;

/**
 * The settings row that shows the lock over the storage settings also opens the app lock: the
 * set-up while no pattern is stored, the locked-app list after.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockEntryTest extends LockScreensTestBase {

    @Test
    public void settingsRowOpensTheSetUpFirstAndTheLockedAppListOnceAPatternIsSet() {
        SettingsPageFragment settings = SettingsPageFragment.newInstance(false);
        TestHost host = TestHost.open(settings);
        click(settings.getView().findViewById(R.id.layout_app_memory_space_analyze));
        // No pattern is stored yet, so the row leads to the set-up.
        assertTrue(host.currentFragment instanceof AppLockRecommendFragment);

        // With a password stored, the back press returns to settings so the row can be clicked
        // again.
        AppLockManager.getInstance().setPassword("0124");
        host.onBackPressed();
        click(settings.getView().findViewById(R.id.layout_app_memory_space_analyze));
        assertTrue(host.currentFragment instanceof AppLockFragment);
    }
}
