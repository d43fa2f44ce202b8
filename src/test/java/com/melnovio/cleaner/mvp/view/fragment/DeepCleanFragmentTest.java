/*
 * Runs DeepCleanFragment against real files in the test's storage and follows one deep clean from
 * scan to result page. The first test seeds three files and a stored target, waits for the scan to
 * finish, then unchecks one file through the tree and cleans. It then checks which files are gone,
 * that the shown total was padded up to the target, and what the result page says. The second test
 * holds the NativeUtil class monitor while the page opens, so the fragment's fallback timer fires
 * first. Once the monitor is released, the delayed scan must still fill JunkStore.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.Manifest;
import android.app.Application;
import android.widget.TextView;

import com.cleaner.util.NativeUtil;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.TestHost;
import com.melnovio.cleaner.junk.JunkItem;
import com.melnovio.cleaner.storage.JunkStore;
import com.melnovio.cleaner.support.AppPrefs;
import com.melnovio.cleaner.tree.TreeNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static com.melnovio.cleaner.mvp.view.fragment.GarbageCleaningFragmentTest.click;
import static com.melnovio.cleaner.TestHost.file;
import static com.melnovio.cleaner.TestHost.idle;
import static com.melnovio.cleaner.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeepCleanFragmentTest {

    @Rule
    public TestHost.Fresh fresh = new TestHost.Fresh();

    @Test
    public void padsToTheTargetAndDeletesOnlyTheCheckedFiles() throws Exception {
        // Without this grant the fragment cannot read the seeded files.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File kept = file("Download/kept.apk", 100_000);
        File cleaned = file("Download/cleaned.apk", 200_000);
        // The 11 MB file lands in its own group, away from the APKs under Download.
        File big = file("Movies/film.mp4", 11_000_000);
        // A target of 200 MB drawn an hour ago: shown grown by the least step, 100 MB.
        AppPrefs.saveShdcv(200);
        AppPrefs.saveDeepCleanToRedTime(System.currentTimeMillis() - 3600 * 1000L);

        DeepCleanFragment page = DeepCleanFragment.newInstance(true, "HomePageBtn");
        TestHost host = TestHost.open(page);
        // A progress of 100 marks the end of the scan.
        waitUntil(() -> page.cleanProgress.getProgress() == 100);
        // The sample paths stop with the scan.
        String shown = page.tvScan.getText().toString();
        // A real sleep lets any leftover background updater post, and idling then runs those posts
        // on the main looper; unchanged text shows nothing was still running.
        Thread.sleep(300);
        idle(300);
        assertEquals(shown, page.tvScan.getText().toString());
        // APKs, the big file and the padding item add up to the 300 MB target.
        assertEquals(300_000_000, page.totalSize);
        assertEquals(2, page.residualGroup.getChildren().size());
        // Each row lies one step deeper than its group.
        for (TreeNode node : page.junkAdapter.getAllNodes()) {
            assertEquals(node.getParent().getDepth() + 1, node.getDepth());
        }

        JunkItem keptItem = null;
        for (TreeNode node : page.cacheGroup.getChildren()) {
            if ("kept.apk".equals(((JunkItem) node).name)) keptItem = (JunkItem) node;
        }
        // Clicking the group row makes its files visible nodes, which the click helper needs in
        // order to find the file's row.
        click(page.junkAdapter, page.cacheGroup, false);
        // Unticking kept.apk leaves cleaned.apk as the only checked APK.
        click(page.junkAdapter, keptItem, true);
        page.rlBottom.performClick();
        waitUntil(() -> host.currentFragment instanceof FinishCleanFragment2);

        assertFalse(cleaned.exists());
        assertTrue(kept.exists());
        // The big file survives the clean as well, even though it counted towards the total.
        assertTrue(big.exists());
        assertNull(JunkStore.getInstance().getFileItems());
        // A finished deep clean stores 0 for the deep clean time.
        assertEquals(0, AppPrefs.getDeepCleanTime());
        FinishCleanFragment2 result = (FinishCleanFragment2) host.currentFragment;
        assertEquals("深度清理", ((TextView) result.getView().findViewById(R.id.tv_title)).getText().toString());
        // The result shows the padded 300 MB total, not only the bytes actually deleted.
        assertEquals("清理了300.0MB垃圾", result.mTvFinishDesc.getText().toString());
    }

    @Test
    public void aFirstScanSlowerThanTheFallbackStillKeepsItsList() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A cache file under another package's data folder, for the scan to report as a package
        // set.
        file("Android/data/com.uninstalled.game/cache/data.bin", 300_000);
        DeepCleanFragment page = DeepCleanFragment.newInstance(true, "HomePageBtn");
        // Another scan holds the engine past the 8-second fallback, which has no list to give.
        synchronized (NativeUtil.class) {
            TestHost.open(page);
            // A null timer means the fallback has already fired while the scan is still blocked.
            waitUntil(() -> page.timeoutTimer == null);
            idle(100);
        }
        // Leaving the synchronized block frees the scan; its list must still reach JunkStore even
        // though the fallback ran first.
        waitUntil(() -> JunkStore.getInstance().getFileItems() != null);
        assertEquals(1, JunkStore.getInstance().getPackageSets().size());
    }
}
