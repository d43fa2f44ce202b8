package com.melnovio.cleaner.mvp.view.fragment;

import android.Manifest;
import android.app.Application;
import android.widget.TextView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.junk.JunkItem;
import com.melnovio.cleaner.storage.JunkStore;
import com.melnovio.cleaner.support.AppPrefs;
import com.melnovio.cleaner.tree.TreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static com.melnovio.cleaner.mvp.view.fragment.GarbageCleaningFragmentTest.click;
import static com.melnovio.cleaner.mvp.view.fragment.GarbageCleaningFragmentTest.file;
import static com.melnovio.cleaner.mvp.view.fragment.CleanPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeepCleanFragmentTest {

    @Before
    public void freshStart() {
        CleanPages.freshStart();
    }

    @After
    public void close() {
        HostActivity.closeAll();
    }

    @Test
    public void padsToTheTargetAndDeletesOnlyTheCheckedFiles() throws Exception {
        File kept = file("Download/kept.apk", 100_000);
        File cleaned = file("Download/cleaned.apk", 200_000);
        File big = file("Movies/film.mp4", 11_000_000);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppPrefs.saveShdcv(200);
        AppPrefs.saveDeepCleanToRedTime(System.currentTimeMillis());

        DeepCleanFragment page = DeepCleanFragment.newInstance(true, "HomePageBtn");
        HostActivity host = CleanPages.open(page);
        waitFor(() -> page.cleanProgress.getProgress() == 100);
        // APKs, the big file and the padding item add up to the 200 MB target.
        assertEquals(200_000_000, page.totalSize);
        assertEquals(2, page.residualGroup.getChildren().size());

        JunkItem keptItem = null;
        for (TreeNode node : page.cacheGroup.getChildren()) {
            if ("kept.apk".equals(((JunkItem) node).name)) keptItem = (JunkItem) node;
        }
        click(page.junkAdapter, page.cacheGroup, false);
        click(page.junkAdapter, keptItem, true);
        page.rlBottom.performClick();
        waitFor(() -> host.currentFragment instanceof FinishCleanFragment2);

        assertFalse(cleaned.exists());
        assertTrue(kept.exists());
        assertTrue(big.exists());
        assertNull(JunkStore.getInstance().getFileItems());
        assertEquals(0, AppPrefs.getDeepCleanTime());
        FinishCleanFragment2 result = (FinishCleanFragment2) host.currentFragment;
        assertEquals("深度清理", ((TextView) result.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("清理了200.0MB垃圾", result.mTvFinishDesc.getText().toString());
    }
}
