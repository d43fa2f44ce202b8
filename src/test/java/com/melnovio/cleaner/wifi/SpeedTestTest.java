/*
 * Tests the network speed test page against a local HttpServer that streams a test file. setUp
 * points speed_test_url at that server and routes RxJava's computation scheduler to a
 * TestScheduler. Download windows are timed by the wall clock, while the upload timer moves only
 * when the test advances the virtual clock. The tests cover a full run to the result page,
 * stopping when connectivity is lost and restarting, leaving mid-test, the peak and dial angle,
 * dropped progress, and WifiScanTask's progress order.
 */
package com.melnovio.cleaner.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melnovio.cleaner.TestHost;
import com.melnovio.cleaner.callback.DownloadCallback;
import com.melnovio.cleaner.download.DownloadManager;
import com.melnovio.cleaner.download.DownloadObserver;
import com.melnovio.cleaner.download.DownloadTask;
import com.melnovio.cleaner.http.download.httpdownload.DownState;
import com.melnovio.cleaner.mvp.view.fragment.FinishCleanFragment2;
import com.melnovio.cleaner.mvp.view.fragment.NetSpeedTestFragment;
import com.melnovio.cleaner.permission.SpHelper;
import com.melnovio.cleaner.support.AppPrefs;
import com.melnovio.cleaner.wifiscan.ScanListener;
import com.melnovio.cleaner.wifiscan.WifiScanTask;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.melnovio.cleaner.TestHost.click;
import static com.melnovio.cleaner.TestHost.idle;
import static com.melnovio.cleaner.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

    TestScheduler clock = new TestScheduler();
    HttpServer server;
    Context app = RuntimeEnvironment.getApplication();

    @Rule
    public TestHost.Fresh fresh = new TestHost.Fresh();

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // The test file: 64 KB every 5 ms, for up to 20 s.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/test.apk", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                // 4000 chunks of 64 KB with a 5 ms pause each last at least 20 s, longer than any
                // download a test waits for.
                for (int i = 0; i < 4000; i++) {
                    out.write(new byte[64 * 1024]);
                    out.flush();
                    Thread.sleep(5);
                }
            } catch (Exception ignored) {
            }
        });
        server.start();
        SpHelper.getGlobal().putString("speed_test_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/test.apk");
    }

    @After
    public void tearDown() {
        // Stops the server at once, without a grace period for open exchanges.
        server.stop(0);
    }

    /**
     * Sets or clears the active network and broadcasts CONNECTIVITY_ACTION, then idles so the page
     * receives the change before the test continues.
     */
    void network(boolean available) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(available ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(50);
    }

    @Test
    public void latencyDownloadUploadThenResultWithPeak() throws Exception {
        NetSpeedTestFragment page = NetSpeedTestFragment.newInstance("HomePageBtn");
        TestHost host = TestHost.open(page);
        // Latency is measured first and shown as digits followed by ms, before the download
        // starts.
        waitUntil(() -> page.mTvNetDelay.getText().toString().matches("\\d+ms"));
        assertEquals("正在测试下载速度...", page.mTvStatusProgress.getText().toString());

        // Nine download windows, timed by the wall clock, lead to the upload.
        waitUntil(() -> page.mTvStatusProgress.getText().toString().equals("正在测试上传速度..."));
        assertTrue(page.speed > 0);
        assertTrue(page.mTvDownLoadSpeed.getText().toString().endsWith("/S"));

        // The upload timer subscribes on an io thread: the clock moves until its fifth tick ends the test.
        waitUntil(() -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return page.mTvTestSpeed.getText().toString().equals("测速完成");
        });
        idle(1000);
        FinishCleanFragment2 result = (FinishCleanFragment2) host.top();
        assertEquals("type_wifi_speed_test", result.getArguments().getString("ex_type"));
        // The result page receives the page's peak speed as ex_download_length.
        assertEquals(page.speed, result.getArguments().getLong("ex_download_length"));
        assertTrue(System.currentTimeMillis() - AppPrefs.getSpeedTestTime() < 60_000);
    }

    @Test
    public void networkChangeStopsTestAndButtonRestarts() throws Exception {
        NetSpeedTestFragment page = NetSpeedTestFragment.newInstance("HomePageBtn");
        TestHost.open(page);
        network(true);
        waitUntil(() -> page.mTvStatusProgress.getText().toString().equals("正在测试下载速度..."));
        waitUntil(() -> page.speed > 0);
        // Losing the network stops the test: the status, the button label and the download speed
        // are all reset at once.
        network(false);
        assertEquals("已停止测速", page.mTvStatusProgress.getText().toString());
        assertEquals("重新测速", page.mTvTestSpeed.getText().toString());
        assertEquals("--/S", page.mTvDownLoadSpeed.getText().toString());

        network(true);
        // With the network back, the button restarts the test and its label changes to stop
        // immediately.
        click(page.mTvTestSpeed);
        assertEquals("停止测速", page.mTvTestSpeed.getText().toString());
        waitUntil(() -> page.mTvStatusProgress.getText().toString().equals("正在测试下载速度..."));
        assertEquals("正在测试下载速度...", page.mTvStatusProgress.getText().toString());
        // The new test starts without the stopped test's peak.
        assertEquals(0, page.speed);
    }

    @Test
    public void leavingThePageStopsTheTest() throws Exception {
        // Back during the download: no more progress reaches the page.
        NetSpeedTestFragment page = NetSpeedTestFragment.newInstance("HomePageBtn");
        TestHost host = TestHost.open(page);
        waitUntil(() -> page.mTvStatusProgress.getText().toString().equals("正在测试下载速度..."));
        page.handleBack();
        Thread.sleep(300);
        idle(100);
        // No observers remain in DownloadManager, so progress from the abandoned download has
        // nothing to reach.
        assertTrue(DownloadManager.getInstance().observers.isEmpty());

        // Back just after the upload: the result page that was due 800 ms later does not open.
        NetSpeedTestFragment again = NetSpeedTestFragment.newInstance("HomePageBtn");
        // The second visit runs through the upload before leaving.
        host.switchFragment(host.root, again);
        idle(200);
        waitUntil(() -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return again.mTvTestSpeed.getText().toString().equals("测速完成");
        });
        again.handleBack();
        // 1000 ms of looper time covers the 800 ms delay, so a result page that was still queued
        // would have opened by now.
        idle(1000);
        assertEquals(host.root, host.top());
    }

    @Test
    public void peakIsTheLargestWindowAndTheDialShowsEachWindow() throws Exception {
        NetSpeedTestFragment page = NetSpeedTestFragment.newInstance("HomePageBtn");
        TestHost.open(page);
        waitUntil(() -> page.downloadCallback != null);
        // The real download is cancelled and stage, speed and startTime are reset, so only the
        // synthetic reports below reach the callback.
        DownloadManager.getInstance().cancel();
        idle(50);
        page.stage = 0;
        page.speed = 0;
        page.startTime = -1;
        // {bytes read so far, ms since the previous report}: windows of 300000, 1000000, 300000 bytes
        long[][] reads = {{100_000, 0}, {400_000, 1200}, {450_000, 100}, {1_450_000, 1200}, {1_500_000, 100}, {1_800_000, 1200}};
        float[] angles = new float[reads.length];
        for (int i = 0; i < reads.length; i++) {
            // Real sleeps are needed because the windows are timed by the wall clock. Each 1200 ms
            // gap closes a window, and each following 100 ms report opens the next one.
            Thread.sleep(reads[i][1]);
            page.downloadCallback.onProgress(reads[i][0], 100_000_000L);
            angles[i] = page.targetAngle;
        }
        // Three windows closed, leaving stage at 3, and the peak is the largest window, 1450000 -
        // 450000 = 1000000 bytes.
        assertEquals(3, page.stage);
        assertEquals(1_000_000, page.speed);
        // 1000000 B/s lies in the 512K..1M band: (1000000 - 524288) * 24 / 524288 + 48 = 69 degrees.
        assertEquals(69f, angles[3], 0f);
        // The last window of 300000 bytes points the dial lower than the peak window did.
        assertTrue(angles[5] < angles[3]);
    }

    @Test
    public void progressQueuedBeforeTheCallbackWasCollectedIsDropped() {
        List<Throwable> errors = new ArrayList<>();
        // Undeliverable RxJava errors are collected, so a failure in the dropped delivery would
        // show up here instead of passing unnoticed.
        RxJavaPlugins.setErrorHandler(errors::add);
        DownloadTask task = new DownloadTask();
        DownloadObserver<DownloadTask> observer = new DownloadObserver<>(task, new DownloadCallback<DownloadTask>() {
            @Override public void onProgress(long readLength, long countLength) { }
            @Override public void onError(Throwable throwable) { }
        });
        observer.onProgress(10, 100, false);
        // Clearing listenerRef after the progress is queued leaves it with no callback to reach.
        observer.listenerRef.clear();
        idle(50);
        // The task stays in DOWN and no error is raised, so the dropped progress changed nothing.
        assertEquals(DownState.DOWN, task.getState());
        assertTrue(errors.toString(), errors.isEmpty());
    }

    @Test
    public void scanReportsCompletionOnceAndInOrder() throws Exception {
        List<Integer> done = new ArrayList<>();
        final int[] completions = {0};
        WifiScanTask task = new WifiScanTask(app, new ScanListener() {
            @Override public void onDeviceFound(WifiDeviceInfo device) { }
            @Override public void onError(int code, String errorMessage) { }
            @Override public void onProgress(int progress, int max) {
                done.add(progress);
                completions[0] += progress >= max ? 1 : 0;
            }
        });
        // onPreExecute is called directly to prepare the task without running it as an AsyncTask.
        task.onPreExecute();
        List<String> hosts = new ArrayList<>();
        for (int i = 1; i <= 200; i++) {
            hosts.add("127.0.1." + i);
        }
        task.scanHosts(hosts, new ArrayList<>());
        idle(50);
        // Each host is reported once: 200 reports with progress 1 to 200 in order, and only the
        // last one reaches max.
        assertEquals(200, done.size());
        assertEquals(1, completions[0]);
        for (int i = 0; i < done.size(); i++) {
            assertEquals(i + 1, (int) done.get(i));
        }
    }
}
