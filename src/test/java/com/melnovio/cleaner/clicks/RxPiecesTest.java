/*
 * Tests the small RxJava helpers: a click stream built on a view, the SchedulerProvider
 * transformer that moves work to the io scheduler and delivery to the main thread, the project's
 * CompositeDisposable, and MainThreadDisposable. The scheduler test waits through
 * TestHost.waitUntil so the main looper runs the delivery.
 */
package com.melnovio.cleaner.clicks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.melnovio.cleaner.TestHost;
import com.melnovio.cleaner.a5.MainThreadDisposable;
import com.melnovio.cleaner.threading.SchedulerProvider;
import com.melnovio.cleaner.timeout.CompositeDisposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxPiecesTest {

    @Test
    public void clickStreamEmitsEachClickUntilDisposed() {
        View view = new View(org.robolectric.RuntimeEnvironment.getApplication());
        List<Object> clicks = new ArrayList<>();
        Disposable disposable = ViewClicks.clicks(view).subscribe(clicks::add);
        view.performClick();
        view.performClick();
        assertEquals(2, clicks.size());

        disposable.dispose();
        // Disposing takes the listener off the view itself, not only the subscriber, so later
        // clicks reach nothing.
        assertFalse(view.hasOnClickListeners());
        view.performClick();
        assertEquals(2, clicks.size());
    }

    @Test
    public void schedulersRunUpstreamOnIoAndDeliverOnMain() throws Exception {
        // The callable records the thread the upstream work ran on, and the map after the
        // transformer adds the thread it delivered on.
        TestObserver<String> observer = Observable.fromCallable(() -> Thread.currentThread().getName())
                .compose(SchedulerProvider.getInstance().<String>schedulers())
                .map(upstreamThread -> upstreamThread + "/" + Thread.currentThread().getName())
                .test();
        // The value waits on the main looper until it runs.
        TestHost.waitUntil(() -> observer.valueCount() > 0);
        observer.assertValueCount(1);
        String[] threads = observer.values().get(0).split("/");
        // RxCachedThreadScheduler is the thread-name prefix of RxJava's io scheduler.
        assertTrue(threads[0], threads[0].startsWith("RxCachedThreadScheduler"));
        assertEquals(Looper.getMainLooper().getThread().getName(), threads[1]);
    }

    @Test
    public void compositeAndMainThreadDisposablesDisposeRealRxWork() throws Exception {
        CompositeDisposable composite = new CompositeDisposable();
        // An hourly interval never ticks during the test; it only provides a live subscription to
        // dispose.
        Disposable ticks = Observable.interval(1, TimeUnit.HOURS).subscribe();
        composite.add(ticks);
        composite.clear();
        assertTrue(ticks.isDisposed());
        // clear disposes the members but leaves the composite usable; dispose closes it for good.
        composite.dispose();
        Disposable late = Disposables.empty();
        // Once disposed, the composite refuses new members and disposes them on the spot.
        assertFalse(composite.add(late));
        assertTrue(late.isDisposed());

        List<Thread> disposedOn = new ArrayList<>();
        MainThreadDisposable mainThreadDisposable = new MainThreadDisposable() {
            @Override
            public void onDispose() {
                disposedOn.add(Thread.currentThread());
            }
        };
        // Disposed from a worker thread: onDispose does not run there but is posted to the main
        // looper, which the idle below runs.
        Thread worker = new Thread(mainThreadDisposable::dispose);
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        // onDispose ran exactly once, on the main thread.
        assertEquals(1, disposedOn.size());
        assertEquals(Looper.getMainLooper().getThread(), disposedOn.get(0));
    }
}
