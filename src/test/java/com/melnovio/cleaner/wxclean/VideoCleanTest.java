/*
 * Robolectric tests for the short-video cleaning page. The first opens the page from the main
 * screen, passes the storage-permission gate, waits for the scan, checks one group and cleans it
 * through the animation to the result page, checking that only that group's file is deleted. The
 * other two drive ShortVideoPresenter directly: a scan that ends after its view detached must
 * report no RxJava error, and a scan whose io work is held until after the page's count-up must
 * still bring progress to 100. Test files are written under shared storage with TestHost.file
 * before any scan.
 */
package com.melnovio.cleaner.wxclean;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.TestHost;
import com.melnovio.cleaner.main.MainTestSupport;
import com.melnovio.cleaner.mvp.view.activity.MainActivity;
import com.melnovio.cleaner.mvp.view.fragment.CleanAnimationFragment;
import com.melnovio.cleaner.mvp.view.fragment.FinishCleanFragment2;
import com.melnovio.cleaner.mvp.view.fragment.VideoCleanFragment;
import com.melnovio.cleaner.presenter.ShortVideoPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.melnovio.cleaner.TestHost.click;
import static com.melnovio.cleaner.TestHost.file;
import static com.melnovio.cleaner.TestHost.idle;
import static com.melnovio.cleaner.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class VideoCleanTest {

    @Rule
    public MainTestSupport.Fresh fresh = new MainTestSupport.Fresh();

    @Test
    public void afterThePermissionOnlyTheSelectedGroupIsDeleted() throws Exception {
        // 1000 bytes for the log and 4000 for the video; only the log's group gets chosen, hence
        // "1.0KB" later.
        File log = file("Android/data/com.ss.android.ugc.aweme/logs/l.log", 1000);
        File video = file("Android/data/com.smile.gifmaker/cache/v/1.mp4", 4000);
        MainActivity main = MainTestSupport.start();
        VideoCleanFragment page = (VideoCleanFragment) MainTestSupport.tile(main, R.id.icon_video_clean);
        idle(200);
        View view = page.getView();
        // Without storage permission the page shows its permission layout.
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_permission_layout).getVisibility());

        click(view.findViewById(R.id.promission_open));
        TestHost.grantRequestedStorage(main);
        assertEquals(View.GONE, view.findViewById(R.id.rl_permission_layout).getVisibility());
        ProgressBar progress = view.findViewById(R.id.clean_progress_video);
        // Progress 100 marks the scan as done.
        waitUntil(() -> progress.getProgress() == 100);
        idle(100);

        RecyclerView tree = (RecyclerView) ((ViewGroup) view.findViewById(R.id.container)).getChildAt(0);
        // Clicking row 0 expands the first group, so its children take adapter positions and row 2
        // is the cache row.
        click(tree.findViewHolderForAdapterPosition(0).itemView);
        View cacheRow = tree.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("浏览的短视频缓存", ((TextView) cacheRow.findViewById(R.id.tv_title)).getText().toString());
        click(cacheRow.findViewById(R.id.checkbox_view));
        // The 1000-byte log gives 1.0KB selected.
        assertEquals("已选择：1.0KB", ((TextView) view.findViewById(R.id.tv_selected_size)).getText().toString());

        // The progress bar doubles as the clean button.
        click(progress);
        assertTrue(MainTestSupport.top(main) instanceof CleanAnimationFragment);
        waitUntil(() -> MainTestSupport.top(main) instanceof FinishCleanFragment2);
        assertEquals("videoClean", MainTestSupport.top(main).getArguments().getString("ex_type"));
        assertEquals("1.0KB", MainTestSupport.top(main).getArguments().getString("ex_text"));
        assertFalse(log.exists());
        // Only the checked group's file is gone; the video stays.
        assertTrue(video.exists());
    }

    @Test
    public void aScanEndingAfterThePageLeftReportsNoError() throws Exception {
        file("Android/data/com.ss.android.ugc.aweme/logs/l.log", 1000);
        List<Throwable> errors = new ArrayList<>();
        // Collects RxJava errors instead of letting them crash; comparing to an empty list prints
        // any error on failure.
        RxJavaPlugins.setErrorHandler(errors::add);
        ShortVideoPresenter task = new ShortVideoPresenter(RuntimeEnvironment.getApplication());
        task.attachView(VideoCleanFragment.newInstance());
        // Detached before scanning, so the scan ends with no view attached.
        task.detachView();
        task.scanShortVideos();
        assertEquals(new ArrayList<Throwable>(), errors);
    }

    @Test
    public void aScanAnsweringAfterTheCountUpStillEndsTheScan() throws Exception {
        TestScheduler io = new TestScheduler();
        // io work waits until triggerActions, so the scan can answer later than the page's
        // count-up.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        file("Android/data/com.ss.android.ugc.aweme/logs/l.log", 1000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoCleanFragment page = VideoCleanFragment.newInstance();
        TestHost.open(page);
        idle(10000); // the count-up and every scan text it queued are over
        // The scan answers only now, after the count-up finished, yet progress must still reach
        // 100.
        io.triggerActions();
        idle(100);
        assertEquals(100, ((ProgressBar) page.getView().findViewById(R.id.clean_progress_video)).getProgress());
    }
}
