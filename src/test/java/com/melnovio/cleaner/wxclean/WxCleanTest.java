/*
 * Robolectric tests for the WeChat cleaning page. Files of known sizes are written under an
 * account folder, the page scans them, and the tests check the sizes per category, change what is
 * chosen, then clean and check which files survive. The chat-image test goes through the image
 * grid page and back, keeping the choice. assertCleaned covers the shared end: the animation stays
 * for at least 2.5 s, then the result page appears with type and size. The last test runs both
 * presenter scans after the view detached and expects no RxJava error.
 */
package com.melnovio.cleaner.wxclean;

import android.Manifest;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.TestHost;
import com.melnovio.cleaner.junk.JunkSettings;
import com.melnovio.cleaner.mvp.view.fragment.CleanAnimationFragment;
import com.melnovio.cleaner.mvp.view.fragment.FinishCleanFragment2;
import com.melnovio.cleaner.mvp.view.fragment.WXCleanerFragment;
import com.melnovio.cleaner.mvp.view.fragment.WXImagesFragment;
import com.melnovio.cleaner.presenter.WechatCleanPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static com.melnovio.cleaner.TestHost.click;
import static com.melnovio.cleaner.TestHost.file;
import static com.melnovio.cleaner.TestHost.idle;
import static com.melnovio.cleaner.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WxCleanTest {
    /**
     * Account folder under the WeChat root; each test file goes into a category subfolder below
     * it.
     */
    static final String ACCOUNT = "tencent/MicroMsg/0a1b2c/";

    @Rule
    public TestHost.Fresh fresh = new TestHost.Fresh();

    TestHost host;
    WXCleanerFragment wx;

    void open() {
        wx = WXCleanerFragment.newInstance();
        host = TestHost.open(wx);
    }

    /**
     * Reads from whichever fragment is on top, so it follows navigation.
     */
    String text(int id) {
        return ((TextView) host.top().getView().findViewById(id)).getText().toString();
    }

    /** The cleaning animation shows the size and gives way to the result page after three seconds. */
    void assertCleaned(String size) throws Exception {
        // The animation must be on top when called, or the cast throws.
        CleanAnimationFragment animation = (CleanAnimationFragment) host.top();
        assertEquals("正在清理" + size, text(R.id.tv_cleaning));
        idle(2500);
        // After 2.5 s the same animation must still be showing.
        assertSame(animation, host.top());
        waitUntil(() -> host.top() instanceof FinishCleanFragment2);
        assertEquals("wxClean", host.top().getArguments().getString("ex_type"));
        assertEquals(size, host.top().getArguments().getString("ex_text"));
        // The result page is told the clean was not already done.
        assertFalse(host.top().getArguments().getBoolean("ex_is_clean"));
    }

    @Test
    public void afterThePermissionCleanDeletesOnlyTheChosenRows() throws Exception {
        // Sizes 1000, 2000, 3000 and 500 bytes make each category's total distinct.
        File junk = file(ACCOUNT + "cache/c.tmp", 1000);
        File moments = file(ACCOUNT + "sns/s.jpg", 2000);
        File image = file(ACCOUNT + "image2/ab/i.jpg", 3000);
        File voice = file(ACCOUNT + "voice2/v.amr", 500);
        open();
        assertEquals(View.VISIBLE, wx.rlPermissionLayout.getVisibility());
        click(wx.getView().findViewById(R.id.btn_permission_request));
        TestHost.grantRequestedStorage(host);
        assertEquals(View.GONE, wx.rlPermissionLayout.getVisibility());
        waitUntil(() -> wx.scanFinished);
        // The 2000-byte sns file is counted under useless cache and chosen by default.
        assertEquals("已选2.0KB", wx.mViewUselessCache.mainSizeText.getText().toString());
        assertEquals("3.0KB", wx.mViewChatImages.subItemSizeText.getText().toString());

        // Unchecks safe junk, which holds the 1000-byte cache file, as its survival below shows.
        click(wx.mViewSafeJunk.mainCheckBox);
        assertFalse(JunkSettings.getInstance().safeJunkChosen);
        assertTrue(JunkSettings.getInstance().uselessCacheChosen);
        // Only the 2000-byte useless-cache choice remains, so 2.0KB is selected.
        assertEquals("已选择：2.0KB", text(R.id.tv_selected_size));

        click(wx.cleanProgress);
        assertCleaned("2.0KB");
        assertFalse(moments.exists());
        // Images and voice are not chosen by default, so they stay with the cache file.
        assertTrue(junk.exists() && image.exists() && voice.exists());
    }

    @Test
    public void chatImagesAreChosenOnTheGridAndCleanedThroughTheAnimation() throws Exception {
        // Granted up front, so the page scans without showing the permission gate.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File older = file(ACCOUNT + "image2/ab/old.jpg", 3000);
        // Backdated by 259,200,000 ms (three days) so the two images fall on different dates.
        older.setLastModified(older.lastModified() - 3 * 24 * 3600 * 1000L);
        // The other root WeChat keeps its files under.
        File newer = file("Android/data/com.tencent.mm/MicroMsg/3d4e5f/image2/cd/new.jpg", 4000);
        open();
        waitUntil(() -> wx.scanFinished);
        click(wx.mViewChatImages.subItemLayout);
        WXImagesFragment images = (WXImagesFragment) host.top();
        RecyclerView grid = images.mRvImages;
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        // Four items for two images; position 2 spans all three columns and position 3 one cell,
        // so the older image sits at position 3.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(3, spans.getSpanSize(2));
        assertEquals(1, spans.getSpanSize(3));

        click(grid.findViewHolderForAdapterPosition(3).itemView);
        // Selecting the 3000-byte older image sets the button to 3.0KB.
        assertEquals("清理3.0KB", images.mBtnClear.getText().toString());
        click(images.getView().findViewById(R.id.back));
        assertEquals(wx, host.top());
        // Back keeps the choice, and the main page shows it as selected.
        assertEquals("已选3.0KB", wx.mViewChatImages.subItemSizeText.getText().toString());

        click(wx.mViewChatImages.subItemLayout);
        click(((WXImagesFragment) host.top()).mBtnClear);
        assertCleaned("3.0KB");
        // Only the chosen image is deleted; the one under the other root stays.
        assertFalse(older.exists());
        assertTrue(newer.exists());
    }

    @Test
    public void scansEndingAfterThePageLeftReportNoError() {
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        // trampoline runs io work on the calling thread, so both scans finish inside their calls,
        // after the view detached.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        WechatCleanPresenter scans = new WechatCleanPresenter(RuntimeEnvironment.getApplication());
        scans.attachView(WXCleanerFragment.newInstance());
        scans.detachView();
        scans.scanWechatJunk();
        scans.scanWechatImages();
        // Lets any main-thread delivery run before the error list is checked.
        idle(100);
        assertEquals(new ArrayList<Throwable>(), errors);
    }
}
