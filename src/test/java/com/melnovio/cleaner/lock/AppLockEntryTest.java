package com.melnovio.cleaner.lock;

import android.os.Looper;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.apps.AppLockManager;
import com.melnovio.cleaner.lock.AppLockScreensTest.Host;
import com.melnovio.cleaner.lock.AppLockScreensTest.Root;
import com.melnovio.cleaner.mvp.view.fragment.AppLockFragment;
import com.melnovio.cleaner.mvp.view.fragment.AppLockRecommendFragment;
import com.melnovio.cleaner.mvp.view.fragment.SettingsPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings row that shows the lock over the storage settings also opens the app lock: the
 * set-up while no pattern is stored, the locked-app list after.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockEntryTest {

    @Test
    public void settingsRowOpensTheSetUpFirstAndTheLockedAppListOnceAPatternIsSet() throws Exception {
        LockTestSupport.freshSingletons();
        Host host = Robolectric.setupActivity(Host.class);
        Root root = new Root();
        host.getSupportFragmentManager().beginTransaction().add(android.support.design.R.id.container, root).commitNow();
        SettingsPageFragment settings = SettingsPageFragment.newInstance(false);
        host.switchFragment(root, settings);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        settings.getView().findViewById(R.id.layout_app_memory_space_analyze).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(host.currentFragment instanceof AppLockRecommendFragment);

        AppLockManager.getInstance().setPassword("0124");
        host.onBackPressed();
        settings.getView().findViewById(R.id.layout_app_memory_space_analyze).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(host.currentFragment instanceof AppLockFragment);
    }
}
