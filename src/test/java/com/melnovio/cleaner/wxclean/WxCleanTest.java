package com.melnovio.cleaner.wxclean;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.junk.JunkSettings;
import com.melnovio.cleaner.mvp.view.fragment.CleanAnimationFragment;
import com.melnovio.cleaner.mvp.view.fragment.FinishCleanFragment2;
import com.melnovio.cleaner.mvp.view.fragment.WXCleanerFragment;
import com.melnovio.cleaner.mvp.view.fragment.WXImagesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WxCleanTest {
    static final String ACCOUNT = "tencent/MicroMsg/0a1b2c/";

    CleanHost host;
    WXCleanerFragment wx;

    void open() {
        wx = WXCleanerFragment.newInstance();
        host = CleanHost.open(wx);
    }

    String text(int id) {
        return ((TextView) host.top().getView().findViewById(id)).getText().toString();
    }

    /** Waits through the animation for the result page and returns its size text. */
    String result() throws Exception {
        assertTrue(host.top() instanceof CleanAnimationFragment);
        CleanHost.idleUntil(() -> host.top() instanceof FinishCleanFragment2);
        assertEquals("wxClean", host.top().getArguments().getString("ex_type"));
        return host.top().getArguments().getString("ex_text");
    }

    @Test
    public void afterThePermissionCleanDeletesOnlyTheChosenRows() throws Exception {
        File junk = CleanHost.file(ACCOUNT + "cache/c.tmp", 1000);
        File moments = CleanHost.file(ACCOUNT + "sns/s.jpg", 2000);
        File image = CleanHost.file(ACCOUNT + "image2/ab/i.jpg", 3000);
        File voice = CleanHost.file(ACCOUNT + "voice2/v.amr", 500);
        open();
        assertEquals(View.VISIBLE, wx.rlPermissionLayout.getVisibility());
        CleanHost.click(wx.getView().findViewById(R.id.btn_permission_request));
        host.grantRequestedStorage();
        assertEquals(View.GONE, wx.rlPermissionLayout.getVisibility());
        CleanHost.idleUntil(() -> wx.scanFinished);
        assertEquals("已选2.0KB", wx.mViewUselessCache.mainSizeText.getText().toString());
        assertEquals("3.0KB", wx.mViewChatImages.subItemSizeText.getText().toString());

        CleanHost.click(wx.mViewSafeJunk.mainCheckBox);
        assertFalse(JunkSettings.getInstance().safeJunkChosen);
        assertTrue(JunkSettings.getInstance().uselessCacheChosen);
        assertEquals("已选择：2.0KB", text(R.id.tv_selected_size));

        CleanHost.click(wx.cleanProgress);
        assertEquals("2.0KB", result());
        assertFalse(moments.exists());
        assertTrue(junk.exists() && image.exists() && voice.exists());
    }

    @Test
    public void chatImagesAreChosenOnTheGridAndCleanedThroughTheAnimation() throws Exception {
        CleanHost.grantStorage();
        File older = CleanHost.file(ACCOUNT + "image2/ab/old.jpg", 3000);
        older.setLastModified(older.lastModified() - 3 * 24 * 3600 * 1000L);
        File newer = CleanHost.file(ACCOUNT + "image2/cd/new.jpg", 4000);
        open();
        CleanHost.idleUntil(() -> wx.scanFinished);
        CleanHost.click(wx.mViewChatImages.subItemLayout);
        WXImagesFragment images = (WXImagesFragment) host.top();
        RecyclerView grid = images.mRvImages;
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(3, spans.getSpanSize(2));
        assertEquals(1, spans.getSpanSize(3));

        CleanHost.click(grid.findViewHolderForAdapterPosition(3).itemView);
        assertEquals("清理3.0KB", images.mBtnClear.getText().toString());
        CleanHost.click(images.getView().findViewById(R.id.back));
        assertEquals(wx, host.top());
        assertEquals("已选3.0KB", wx.mViewChatImages.subItemSizeText.getText().toString());

        CleanHost.click(wx.mViewChatImages.subItemLayout);
        CleanHost.click(((WXImagesFragment) host.top()).mBtnClear);
        assertEquals("3.0KB", result());
        assertFalse(older.exists());
        assertTrue(newer.exists());
    }
}
