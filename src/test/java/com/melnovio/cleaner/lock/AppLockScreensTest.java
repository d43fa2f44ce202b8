/*
 * Drives the app-lock screens in a TestHost, drawing patterns with the base class's draw helper
 * and reading back what AppLockManager keeps. Setting a lock takes two matching drawings of at
 * least four dots before the pattern is stored and the locked-app list replaces the page. The list
 * toggles single rows or all of them and saves the checked packages when the user goes back.
 * Closing the lock from the list's menu opens a check page, and only the stored pattern clears
 * both the pattern and the locked packages.
 */
package com.melnovio.cleaner.lock;

import android.view.MotionEvent;
import android.view.View;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.TestHost;
import com.melnovio.cleaner.apps.AppLockManager;
import com.melnovio.cleaner.mvp.view.fragment.AppLockCheckPasswordFragment;
import com.melnovio.cleaner.mvp.view.fragment.AppLockFragment;
import com.melnovio.cleaner.mvp.view.fragment.AppLockSetPasswordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import static com.melnovio.cleaner.TestHost.click;
import static com.melnovio.cleaner.TestHost.idle;
import static com.melnovio.cleaner.TestHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppLockScreensTest extends LockScreensTestBase {

    @Test
    public void aPatternDrawnTwiceIsStoredAndTheLockedAppListOpens() {
        AppLockSetPasswordFragment page = new AppLockSetPasswordFragment();
        TestHost host = TestHost.open(page);
        // The first drawing moves the page to its confirm step; the identical second drawing is
        // what gets the pattern stored.
        draw(page.mLockView, "0124");
        draw(page.mLockView, "0124");
        // The switch to the list is checked only after the clock has moved 1100 ms past the second
        // drawing.
        idle(1100);
        // A new AppLockManager, not the singleton, reads the pattern back, so the assertion shows
        // it was kept beyond the instance that set it.
        assertTrue(new AppLockManager().checkPassword("0124"));
        assertTrue(host.currentFragment instanceof AppLockFragment);
    }

    @Test
    public void patternsUnderFourDotsAreRejected_aDifferentSecondDrawingIsNotStored() {
        AppLockSetPasswordFragment page = new AppLockSetPasswordFragment();
        TestHost host = TestHost.open(page);
        // Three dots are too few: the gesture hint is toasted and the page stays on step 1.
        draw(page.mLockView, "012");
        assertEquals(host.getString(R.string.lkpwd_desc_gesture), ShadowToast.getTextOfLatestToast());
        assertEquals(1, page.step);

        // Four dots are accepted, so the page moves to step 2 and shows its description line.
        draw(page.mLockView, "0124");
        assertEquals(2, page.step);
        assertEquals(View.VISIBLE, page.mTvDesc.getVisibility());

        // "0125" differs from the first drawing "0124" in its last dot, so the page asks for the
        // pattern again, stores nothing and stays on top.
        draw(page.mLockView, "0125");
        assertEquals(host.getString(R.string.applock_draw_pattern_again), ShadowToast.getTextOfLatestToast());
        assertTrue(AppLockManager.getInstance().isPasswordEmpty());
        assertSame(page, host.currentFragment);
    }

    @Test
    public void lockedAppListTogglesAndChecksAll_andSavesOnBack() {
        // One stored pattern and one locked package make the list open with that package's row
        // already checked.
        AppLockManager.getInstance().setPassword("0124");
        AppLockManager.getInstance().saveLockedPackages(Collections.singleton("com.tencent.mm"));
        AppLockFragment page = AppLockFragment.newInstance();
        TestHost host = TestHost.open(page);
        assertTrue(page.appList.get(0).isChecked());
        assertFalse(page.appList.get(1).isChecked());

        // Tapping the checked row unchecks it, and check-all then marks every row.
        click(row(page.mRvAppList, 0));
        assertFalse(page.appList.get(0).isChecked());
        click(page.mIvCheckAll);
        assertTrue(page.appList.get(0).isChecked() && page.appList.get(1).isChecked());

        // Going back writes both checked packages, which a new manager reads back, and pops the
        // list off the back stack.
        click(page.getView().findViewById(R.id.title_back));
        assertEquals(new HashSet<>(Arrays.asList("com.tencent.mm", "com.example.notes")), new AppLockManager().lockedPackages);
        assertEquals(0, host.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void closingTheLockAsksForThePattern_andTheRightOneResetsIt() {
        AppLockManager.getInstance().setPassword("0124");
        AppLockManager.getInstance().saveLockedPackages(Collections.singleton("com.tencent.mm"));
        AppLockFragment page = AppLockFragment.newInstance();
        TestHost host = TestHost.open(page);
        // The title's right button shows the close-lock option over a mask, and a touch on the
        // mask hides it again.
        click(page.getView().findViewById(R.id.title_right));
        assertEquals(View.VISIBLE, page.mViewCloseAppLock.getVisibility());
        // A single ACTION_DOWN at (1, 1) with both times 0 is enough for the mask to react.
        page.mMaskView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, page.mViewCloseAppLock.getVisibility());

        click(page.getView().findViewById(R.id.title_right));
        // Choosing close-lock puts the check page on top, and the test takes that page from the
        // host.
        click(page.mViewCloseAppLock);
        AppLockCheckPasswordFragment check = (AppLockCheckPasswordFragment) host.currentFragment;
        // A wrong pattern leaves the stored one in place.
        draw(check.mLockView, "0125");
        assertFalse(AppLockManager.getInstance().isPasswordEmpty());

        // The right pattern, once the clock has moved 1100 ms, empties both the pattern and the
        // locked packages as a new manager sees them, and clears the back stack.
        draw(check.mLockView, "0124");
        idle(1100);
        assertTrue(new AppLockManager().isPasswordEmpty());
        assertTrue(new AppLockManager().lockedPackages.isEmpty());
        assertEquals(0, host.getSupportFragmentManager().getBackStackEntryCount());
    }
}
