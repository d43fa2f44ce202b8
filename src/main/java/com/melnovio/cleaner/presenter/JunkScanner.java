/*
 * Drives the junk scan screen's moving path text and hands out junk categories. showScanPaths
 * starts a ticker every 100 ms that shows each path from PATHS in turn. It disposes the previous
 * ticker first, so only the latest one runs. Passing false posts an empty, stopped progress and
 * filters out every tick. The cache and residual getters build their items through
 * CleanCategoryProvider.
 */
package com.melnovio.cleaner.presenter;

import android.content.Context;

import io.reactivex.functions.Consumer;
import com.melnovio.cleaner.apps.CleanCategoryProvider;
import com.melnovio.cleaner.junk.JunkItem;
import com.melnovio.cleaner.threading.SchedulerProvider;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class JunkScanner extends com.melnovio.cleaner.wifimodel.Presenter<com.melnovio.cleaner.contract.IJunkScanView> implements com.melnovio.cleaner.contract.IJunkScanPresenter {

    /**
     * Twenty-two sample relative paths that are cycled through as scan text; in this class they
     * are only displayed.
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

    public final CleanCategoryProvider categoryProvider = new CleanCategoryProvider();
    /** The sample-path ticker that showScanPaths started last. */
    public Disposable scanPaths;

    public JunkScanner(Context context) {
        super(context);
    }

    @Override
    public void showScanPaths(final boolean enabled) {
        if (!enabled) {
            getView().onScanProgress(false, "");
        }
        // A new call replaces the ticker of the last one.
        if (scanPaths != null) {
            scanPaths.dispose();
        }
        // The interval starts at once (delay 0) and ticks every 100 ms. The filter passes ticks
        // only when enabled is true, and the stream then goes through SchedulerProvider's
        // schedulers() transformer.
        addDisposable(scanPaths = Observable.interval(0L, 100, TimeUnit.MILLISECONDS)
                .filter(new JunkScanPredicate(enabled))
                .compose(SchedulerProvider.getInstance().schedulers())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {
                        // The tick modulo 22 picks the path and wraps around the list: tick 23
                        // shows index 1, the second path, so one full cycle takes 2.2 s.
                        getView().onScanProgress(enabled, JunkScanner.PATHS[(int) (tick % JunkScanner.PATHS.length)]);
                    }
                }));
    }

    public JunkItem getCacheJunk() {
        return categoryProvider.createApkItem();
    }

    public JunkItem getResidualJunk() {
        return categoryProvider.createLargeFileItem();
    }

    // Lets interval ticks through only while scanning.
    public static boolean passThrough(boolean enabled, Long tick) throws Exception {
        // The tick value is ignored; the result depends only on the flag fixed when the filter was
        // built.
        return enabled;
    }
}
