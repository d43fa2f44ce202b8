package com.melnovio.cleaner.wxclean;

import android.widget.TextView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.junk.JunkManager;
import com.melnovio.cleaner.mvp.view.fragment.CleanAnimationFragment;
import com.melnovio.cleaner.mvp.view.fragment.FinishCleanFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CleanAnimationTest {

    @Test
    public void theResultPageFollowsTheCleanAfterThreeSeconds() throws Exception {
        File chosen = CleanHost.file("tencent/MicroMsg/0a1b2c/image2/a.jpg", 5000);
        JunkManager.getInstance().reset();
        JunkManager.getInstance().setSelected(chosen, true);
        CleanAnimationFragment page = CleanAnimationFragment.newInstance("entrance_wx_images_clean", 5000);
        CleanHost host = CleanHost.open(page);
        assertEquals("正在清理5.0KB", ((TextView) page.getView().findViewById(R.id.tv_cleaning)).getText().toString());

        CleanHost.idleUntil(() -> host.top() instanceof FinishCleanFragment2);
        assertTrue(System.currentTimeMillis() - page.startTime >= 3000);
        assertFalse(chosen.exists());
        assertEquals("5.0KB", host.top().getArguments().getString("ex_text"));
        assertFalse(host.top().getArguments().getBoolean("ex_is_clean"));
    }
}
