package com.melnovio.cleaner.mvp.view.fragment;

import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melnovio.cleaner.mvp.view.fragment.CleanPages.waitFor;
import static com.melnovio.cleaner.mvp.view.fragment.HostActivity.advance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FinishCleanFragmentTest {

    @Before
    public void freshStart() {
        CleanPages.freshStart();
    }

    @After
    public void close() {
        HostActivity.closeAll();
    }

    @Test
    public void aCleanFromOutsideEndsOnTheFinishPageWhoseCloseShowsTheResult() throws Exception {
        Bundle args = new Bundle();
        args.putBoolean("isFromOutside", true);
        args.putLong("garbageSize", 300_000);
        GarbageCleaningFragment clean = new GarbageCleaningFragment();
        clean.setArguments(args);
        HostActivity host = CleanPages.open(clean);
        waitFor(() -> host.currentFragment instanceof FinishCleanFragment);

        FinishCleanFragment finish = (FinishCleanFragment) host.currentFragment;
        assertEquals("清理完成", finish.tvFinishCleanDesc.getText().toString());
        finish.ivClose.performClick();
        advance(100);
        assertTrue(host.currentFragment instanceof FinishCleanFragment2);
        assertEquals("清理了300.0KB垃圾", ((FinishCleanFragment2) host.currentFragment).mTvFinishDesc.getText().toString());
    }
}
