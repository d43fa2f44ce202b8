/*
 * Starts the native short-video scan and relays its callbacks to the view. scanShortVideos resets
 * hasResult, builds an ICallback and runs NativeUtil.nativeGetShortVideoInfo on an io thread. The
 * callback sends progress to showScanProgress, the first result batch to onJunkFilesScanned and
 * every later batch to onBrowseCacheScanned. The category is read from a ShortVideoManager this
 * presenter creates for itself.
 */
package com.melnovio.cleaner.presenter;

import android.content.Context;

import com.cleaner.util.AppFileItem;
import com.cleaner.util.AppJunkPackageSets;
import com.cleaner.util.ICallback;
import com.cleaner.util.NativeUtil;
import io.reactivex.functions.Function;
import com.melnovio.cleaner.log.Logger2;
import com.melnovio.cleaner.apps.ShortVideoManager;
import com.melnovio.cleaner.junk.CleanCategory;
import com.melnovio.cleaner.contract.IShortVideoView;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ShortVideoPresenter extends com.melnovio.cleaner.wifimodel.Presenter<com.melnovio.cleaner.contract.IShortVideoView> implements com.melnovio.cleaner.contract.IShortVideoPresenter {

    /**
     * Created per presenter in the constructor, not shared between presenters.
     */
    public final ShortVideoManager shortVideoManager;
    /**
     * False until the first result2 batch of a scan; picks between showing a new list and updating
     * it.
     */
    public boolean hasResult;

    public ShortVideoPresenter(Context context) {
        super(context);
        shortVideoManager = new ShortVideoManager();
    }

    @Override
    public CleanCategory getCategory() {
        return shortVideoManager.getCategory();
    }

    @Override
    public void scanShortVideos() {
        // Reset on each scan so the first batch of a new scan goes to onJunkFilesScanned and replaces the
        // old list.
        hasResult = false;
        final ICallback callback = new ICallback() {
            @Override
            public void result2(List<AppFileItem> list) {
                Logger2.log("nativeGetShortVideoInfo list", list.toString());
                IShortVideoView view = getView();
                // A page left while the scan ran has no view to tell.
                if (view == null) {
                    return;
                }
                // The first batch calls onJunkFilesScanned, and every later batch calls onBrowseCacheScanned.
                if (hasResult) {
                    view.onBrowseCacheScanned(list);
                } else {
                    view.onJunkFilesScanned(list);
                }
                // Set only after a view call; a batch that finds no view returns before this line,
                // so the next batch still counts as the first.
                hasResult = true;
            }

            @Override
            public void scan(String path, double size, float progress) {
                Logger2.log("nativeGetShortVideoInfo scan", path);
                IShortVideoView view = getView();
                // Progress callbacks with a null path, or with the page gone, are ignored.
                if (path != null && view != null) {
                    view.showScanProgress(path, size);
                }
            }

            @Override
            public void onInit(int count) {

            }

            @Override
            public void result(List<AppJunkPackageSets> list) {

            }

            @Override
            public void result(double size) {

            }
        };
        // Runs the native scan on an io thread; results arrive only through the callback, which
        // calls the view on the thread that invokes it.
        addDisposable(Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, Object>() {
                    @Override
                    public Object apply(String s) throws Exception {
                        // The call runs on the io thread; scanShortVideos itself returns as soon
                        // as the work is scheduled.
                        NativeUtil.nativeGetShortVideoInfo(callback);
                        return s;
                    }
                })
                .subscribe());
    }
}
