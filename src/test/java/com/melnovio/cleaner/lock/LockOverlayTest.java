/*
 * Checks the overlay lock that LockScreenController shows over other apps. setVisible(true)
 * attaches its passwordView to a window, and a matching pattern on its pad, its close button, a
 * home-key broadcast or a recent-apps callback each take it off again. onScreen idles briefly
 * first, so that posted add and remove work has run before the attachment is read.
 */
package com.melnovio.cleaner.lock;

import android.content.Intent;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.TestHost;
import com.melnovio.cleaner.apps.AppLockManager;
import com.wangnan.library.GestureLockView;
import com.zentetec.common.receiver.HomeWatcherReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockOverlayTest extends LockScreensTestBase {

    private LockScreenController lock;

    @Before
    public void takeLock() {
        // JUnit runs the base class's @Before first, so this already returns the controller that
        // the base class has just created for this test.
        lock = LockScreenController.getInstance();
    }

    private boolean onScreen() {
        TestHost.idle(10);
        return lock.passwordView.isAttachedToWindow();
    }

    private GestureLockView pad() {
        // The pad is looked up inside passwordView each time it is needed.
        return lock.passwordView.findViewById(R.id.lock_view);
    }

    @Test
    public void theStoredPatternTakesTheLockOffTheScreen() {
        AppLockManager.getInstance().setPassword("0124");
        lock.setVisible(true);
        assertTrue(onScreen());

        // A wrong pattern keeps the overlay up; only the stored one removes it.
        draw(pad(), "0125");
        assertTrue(onScreen());
        draw(pad(), "0124");
        assertFalse(onScreen());
    }

    @Test
    public void closeGoesHome_homeAndRecentsDismiss() {
        AppLockManager.getInstance().setPassword("0124");
        lock.setVisible(true);
        assertTrue(onScreen());
        // Close removes the overlay and also starts an activity in the home category.
        lock.passwordView.findViewById(R.id.tv_lock_close).performClick();
        assertFalse(onScreen());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // The receiver's reason constants are the app's hidden strings; the broadcast carries them.
        lock.setVisible(true);
        assertTrue(onScreen());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
                .putExtra(HomeWatcherReceiver.REASON_KEY, HomeWatcherReceiver.REASON_HOME_KEY));
        assertFalse(onScreen());

        lock.setVisible(true);
        assertTrue(onScreen());
        // The recent-apps key reaches the overlay through every listener registered on the
        // receiver, which the test calls directly.
        for (HomeWatcherReceiver.RecentAppsListener listener : HomeWatcherReceiver.recentAppsListeners) {
            listener.onRecentAppsKey();
        }
        assertFalse(onScreen());
    }
}
