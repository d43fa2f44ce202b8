/*
 * Drives the scan screen's moving path line and hands out junk categories. showScanPaths starts an
 * RxJava interval that maps each tick to one entry of PATHS and passes it to the view. Each call
 * disposes the ticker of the call before and registers the new one through addDisposable. The six
 * junk getters only forward to the CacheManager2 instance taken at construction.
 */
package com.melnovio.cleaner.presenter;

import android.content.Context;

import io.reactivex.functions.Consumer;
import com.melnovio.cleaner.apps.CacheManager2;
import com.melnovio.cleaner.junk.JunkItem;
import com.melnovio.cleaner.threading.SchedulerProvider;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Scan-screen presenter that cycles sample paths in the view and exposes the junk categories held
 * by the shared CacheManager2.
 */
public class GarbageScanPresenter extends com.melnovio.cleaner.wifimodel.Presenter<com.melnovio.cleaner.contract.IGarbageScanView> implements com.melnovio.cleaner.contract.IGarbageScanPresenter {

    /**
     * Same list as JunkScanner.PATHS, kept as a separate copy; used only for display, indexed by
     * tick modulo its length.
     */
    public final static String[] PATHS = {
            "Android/data/com.activision.callofduty.heroes/cache/UnityShaderCache",
            "Android/data/mobi.infolife.ezweather/cache",
            "Android/data/net.giosis.shopping.jp/files/PageLog",
            "Android/data/net.giosis.shopping.jp/files/Log",
            "Android/data/net.giosis.shopping.jp/files/ContentsNew",
            "Android/data/net.giosis.shopping.jp/cache",
            "TunnyBrowser/app_appcache",
            "TunnyBrowser/feedback",
            "Android/data/mobi.mgeek.TunnyBrowser/cache/images",
            "TunnyBrowser/cache",
            "TunnyBrowser/files/EN/adblock",
            "Android/data/com.ea.gp.minions/files/.vungle",
            "moji/crash",
            "moji/ugcImgCache",
            "moji/temp",
            "Android/data/jp.co.bandainamcoent.BNEI0242/cache/UnityShaderCache",
            "360/MobileSafe/temp",
            "360/MobileSafe/persistence/data",
            "flashscore/image",
            "Android/data/jp.recochoku.android.store/albumthumbs",
            "Android/data/com.square_enix.hoshinodqjp/files/html/css",
            ".data/mail"};

    /**
     * The CacheManager2.getInstance() instance, fetched once in the constructor and never
     * replaced.
     */
    public final CacheManager2 cacheManager;
    /** The sample-path ticker that showScanPaths started last. */
    public Disposable scanPaths;

    public GarbageScanPresenter(Context context) {
        super(context);
        cacheManager = CacheManager2.getInstance();
    }

    @Override
    public void showScanPaths(final boolean enabled) {
        // Disabling clears the view once; later ticks are dropped by the filter, so the path stays
        // empty.
        if (!enabled) {
            // Runs before the new ticker starts, so the view is cleared at once, even before any
            // tick.
            getView().onScanProgress(false, "");
        }
        // A new call replaces the ticker of the last one.
        if (scanPaths != null) {
            // Without this, two tickers would feed the view at the same time, one of them with the
            // old flag.
            scanPaths.dispose();
        }
        // Emits every 100 ms starting at once; with 22 paths the display wraps every 2.2 seconds.
        addDisposable(scanPaths = Observable.interval(0L, 100, TimeUnit.MILLISECONDS)
                .filter(new GarbageScanPredicate(enabled))
                .compose(SchedulerProvider.getInstance().schedulers())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {
                        // The tick counts up from 0, so tick 23 shows PATHS[23 % 22], which is
                        // PATHS[1]. The remainder is always below the array length, so the cast to
                        // int loses nothing.
                        getView().onScanProgress(enabled, PATHS[(int) (tick % PATHS.length)]);
                    }
                }));
    }

    /**
     * The category getters read straight from CacheManager2 and start no scan of their own.
     */
    @Override
    public JunkItem getCacheJunk() {
        return cacheManager.getCacheJunk();
    }

    @Override
    public JunkItem getResidualJunk() {
        return cacheManager.getResidualJunk();
    }

    @Override
    public JunkItem getAdJunk() {
        return cacheManager.getAdJunk();
    }

    @Override
    public JunkItem getApkJunk() {
        return cacheManager.getApkJunk();
    }

    @Override
    public JunkItem getTempJunk() {
        return cacheManager.getTempJunk();
    }

    @Override
    public JunkItem getMemoryJunk() {
        return cacheManager.getMemoryJunk();
    }

    // Lets interval ticks through only while scanning.
    public static boolean passThrough(boolean enabled, Long tick) throws Exception {
        // The tick is ignored and the answer is the flag fixed when the ticker was built, so one
        // ticker either passes every tick or none.
        return enabled;
    }
}
