/*
 * Exercises GarbageCleaningFragment over real files: the permission prompt, the scan, the checkbox
 * tree, the clean and the result page. Two static helpers are shared with DeepCleanFragmentTest.
 * child finds a junk node by name, and click lays out the tree's RecyclerView so that a given
 * node's row, or its checkbox, can be clicked. The first test follows a whole clean and then a
 * second visit that re-measures the stored scan. The second holds the NativeUtil monitor so that
 * the fallback shows the stored list before the rescan answers. The third shows that a clean
 * stored less than twenty minutes ago skips straight to the result.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.Manifest;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cleaner.util.NativeUtil;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.TestHost;
import com.melnovio.cleaner.junk.JunkItem;
import com.melnovio.cleaner.support.AppPrefs;
import com.melnovio.cleaner.tree.TreeNode;
import com.melnovio.cleaner.tree.TreeView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static com.melnovio.cleaner.TestHost.file;
import static com.melnovio.cleaner.TestHost.idle;
import static com.melnovio.cleaner.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GarbageCleaningFragmentTest {

    @Rule
    public TestHost.Fresh fresh = new TestHost.Fresh();

    /**
     * Searches every node, group nodes included, and casts each one to JunkItem; a missing name
     * fails with that name as the message.
     */
    static JunkItem child(GarbageCleaningFragment page, String name) {
        for (TreeNode node : page.junkAdapter.getAllNodes()) {
            if (name.equals(((JunkItem) node).name)) return (JunkItem) node;
        }
        throw new AssertionError(name);
    }

    /**
     * Clicks the row of the node, or its checkbox.
     */
    static void click(TreeView tree, TreeNode node, boolean checkbox) {
        // The tree's view is cast to RecyclerView, so the helper only works with trees that show
        // themselves as one.
        RecyclerView list = (RecyclerView) tree.getView();
        // An exact 1080 by 4000 layout makes the RecyclerView bind view holders for its rows;
        // without a layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The position comes from the visible nodes, so the node must be visible, for example
        // after its group row was clicked.
        View row = list.findViewHolderForAdapterPosition(tree.adapter.visibleNodes.indexOf(node)).itemView;
        (checkbox ? row.findViewById(R.id.checkbox_view) : row).performClick();
        // Idling runs the updates that the click posts before the caller checks state.
        idle(100);
    }

    @Test
    public void scansCleansTheSelectionAndShowsTheResult() throws Exception {
        File leftover = file("Android/data/com.uninstalled.game/cache/data.bin", 300_000);
        File apk = file("Download/game.apk", 200_000);

        GarbageCleaningFragment page = GarbageCleaningFragment.newInstance("Notification");
        TestHost host = TestHost.open(page);
        // Without the storage permission the page shows its permission prompt.
        assertEquals(View.VISIBLE, page.rlPermissionLayout.getVisibility());

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission granted, the prompt's button hides the prompt and starts the scan.
        page.promissionOpen.performClick();
        idle(100);
        assertEquals(View.GONE, page.rlPermissionLayout.getVisibility());
        // Opening the permission stores the quick clean random value, at least 94.
        assertTrue(AppPrefs.getFastCleanRandomValue() >= 94);

        waitUntil(() -> page.scanCompleted);
        // The sample paths stop with the scan.
        String shown = page.tvScan.getText().toString();
        Thread.sleep(300);
        idle(300);
        assertEquals(shown, page.tvScan.getText().toString());
        // The APK's group is taken from the tree rather than by name.
        JunkItem apkItem = child(page, "game.apk");
        JunkItem apkGroup = (JunkItem) apkItem.getParent();
        // Both files are checked at first: 300,000 + 200,000 = 500,000 bytes.
        assertEquals(500_000, page.totalGarbageSize);
        assertTrue(child(page, "com.uninstalled.game").isChecked());

        // Clicking the group row shows its files, so the APK row can be found; unticking the only
        // APK also unticks its group.
        click(page.junkAdapter, apkGroup, false);
        click(page.junkAdapter, apkItem, true);
        assertFalse(apkItem.isChecked());
        assertFalse(apkGroup.isChecked());
        assertEquals(300_000, page.totalGarbageSize);
        // The clean button shows the checked total, 300,000 bytes, as 300.0KB.
        assertEquals("清理300.0KB", page.tvClean.getText().toString());
        // The group's box checks and unchecks all its files.
        click(page.junkAdapter, apkGroup, true);
        assertTrue(apkItem.isChecked());
        assertEquals(500_000, page.totalGarbageSize);
        click(page.junkAdapter, apkGroup, true);
        assertFalse(apkItem.isChecked());
        assertEquals(300_000, page.totalGarbageSize);

        // Only the checked leftover is deleted, and the stored garbage clean time is set back to
        // 0.
        page.rlBottom.performClick();
        waitUntil(() -> host.currentFragment instanceof FinishCleanFragment2);
        assertFalse(leftover.exists());
        assertTrue(apk.exists());
        assertEquals(0, AppPrefs.getGarbageCleanTime());
        FinishCleanFragment2 result = (FinishCleanFragment2) host.currentFragment;
        assertEquals("垃圾清理", ((TextView) result.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("清理了300.0KB垃圾", result.mTvFinishDesc.getText().toString());

        // The next visit re-measures the stored scan: the leftover is gone, the APK is kept.
        GarbageCleaningFragment again = GarbageCleaningFragment.newInstance("Notification");
        // Switching to a fresh page makes it read the stored scan instead of starting empty.
        host.switchFragment(result, again);
        waitUntil(() -> again.scanCompleted);
        // The re-measure drops the deleted leftover, so only the 200,000-byte APK remains and the
        // uninstalled group is empty.
        assertEquals(200_000, again.totalGarbageSize);
        assertEquals(0, again.uninstalledJunk.getChildren().size());
    }

    @Test
    public void aRescanSlowerThanTheFallbackAddsTheStoredItemsOnce() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        file("Android/data/com.uninstalled.game/cache/data.bin", 300_000);
        file("Download/game.apk", 200_000);
        GarbageCleaningFragment page = GarbageCleaningFragment.newInstance("Notification");
        TestHost host = TestHost.open(page);
        waitUntil(() -> page.scanCompleted);

        // Another scan holds the engine past the 8-second fallback, which shows the stored list;
        // the re-measure answers with that list afterwards.
        GarbageCleaningFragment again = GarbageCleaningFragment.newInstance("Notification");
        // Holding the NativeUtil monitor keeps the rescan waiting while the fallback fills the
        // page from the stored list.
        synchronized (NativeUtil.class) {
            host.switchFragment(page, again);
            // scanCompleted is set by the fallback here, because the real scan is still blocked.
            waitUntil(() -> again.scanCompleted);
        }
        // After the monitor is released, the APK group must settle at one item.
        waitUntil(() -> again.apkJunk.getChildren().size() == 1);
        // Idling gives a late answer every chance to add a second copy before the counts are
        // checked.
        idle(5000);
        assertEquals(1, again.uninstalledJunk.getChildren().size());
        // Each item counted once: 500,000 bytes, not twice that.
        assertEquals(500_000, again.totalGarbageSize);
    }

    @Test
    public void aCleanWithinTwentyMinutesOpensTheResultAtOnce() {
        // Nineteen minutes is inside the twenty-minute window, so opening the page hands over to
        // the result page at once.
        AppPrefs.saveGarbageCleanTime(System.currentTimeMillis() - 19 * 60 * 1000);
        TestHost host = TestHost.open(GarbageCleaningFragment.newInstance("Notification"));
        FinishCleanFragment2 result = (FinishCleanFragment2) host.currentFragment;
        assertEquals("手机已清理干净", result.mTvFinishTitle.getText().toString());
        // The immediate result shows the already-clean title and hides the description.
        assertEquals(View.GONE, result.mTvFinishDesc.getVisibility());
    }
}
