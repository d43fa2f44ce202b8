/*
 * Checks FinishCleanFragment, the page shown before the shared result page. The first test runs a
 * garbage clean started from outside the app and follows it onto this page and then, through the
 * close icon, to FinishCleanFragment2. The second opens the page directly, leaves through two back
 * presses, and then requires that all four of its animators have stopped.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.os.Bundle;

import com.melnovio.cleaner.TestHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melnovio.cleaner.TestHost.idle;
import static com.melnovio.cleaner.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FinishCleanFragmentTest {

    @Rule
    public TestHost.Fresh fresh = new TestHost.Fresh();

    @Test
    public void aCleanFromOutsideEndsOnTheFinishPageWhoseCloseShowsTheResult() throws Exception {
        Bundle args = new Bundle();
        // These two arguments stand in for what newInstance would set: an outside start with
        // 300,000 bytes to clean.
        args.putBoolean("isFromOutside", true);
        args.putLong("garbageSize", 300_000);
        GarbageCleaningFragment clean = new GarbageCleaningFragment();
        clean.setArguments(args);
        TestHost host = TestHost.open(clean);
        waitUntil(() -> host.currentFragment instanceof FinishCleanFragment);

        FinishCleanFragment finish = (FinishCleanFragment) host.currentFragment;
        assertEquals("清理完成", finish.tvFinishCleanDesc.getText().toString());
        finish.ivClose.performClick();
        idle(100);
        assertTrue(host.currentFragment instanceof FinishCleanFragment2);
        // The 300,000 bytes set in the arguments are shown on the result page as 300.0KB.
        assertEquals("清理了300.0KB垃圾", ((FinishCleanFragment2) host.currentFragment).mTvFinishDesc.getText().toString());
    }

    @Test
    public void leavingTheResultStopsTheFinishPagesEndlessAnimations() {
        FinishCleanFragment finish = FinishCleanFragment.newInstance("1.0MB", "coolDown", false);
        TestHost host = TestHost.open(finish);
        // The animators are running as soon as the page is open.
        assertTrue(finish.animatorSet.isStarted());
        host.onBackPressed();
        // The first back press opens the result page, and idling passes the wait before that page
        // accepts a back press.
        idle(2000);
        host.onBackPressed(); // the result page pops to the root, the finish page with it
        idle(100);
        assertFalse(finish.isAdded());
        // All four animators must be stopped once the page is removed, or they would keep running
        // for a page nobody can see.
        assertFalse(finish.animatorSet.isStarted() || finish.objectAnimator.isStarted()
                || finish.objectAnimator2.isStarted() || finish.objectAnimator3.isStarted());
    }
}
