/*
 * Runs two independent chat-app scans for a ScanResultView. scanWechatJunk hands an AbsCallback to
 * NativeUtil.nativeGetWXInfo on an io thread. On the main thread it then sorts the categories of
 * the first package set into JunkSettings as junk or recommended and sends both totals to the
 * view. scanWechatImages lists image paths with FileUtils.scanWXDir and sums FileUtils.getFileSize
 * over them on the io thread, forwarding each progress report to the main thread. It then gives
 * the total to setWXImageJunkInfo. Both register their streams through addDisposable.
 */
package com.melnovio.cleaner.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.cleaner.util.AbsCallback;
import com.cleaner.util.AppFileItem;
import com.cleaner.util.AppJunkCategorySets;
import com.cleaner.util.AppJunkPackageSets;
import com.cleaner.util.NativeUtil;
import com.melnovio.cleaner.fileutil.FileUtils;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import com.melnovio.cleaner.junk.JunkManager;
import com.melnovio.cleaner.junk.JunkSettings;
import com.melnovio.cleaner.contract.ScanResultView;
import com.melnovio.cleaner.log.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the chat-app clean screen: a native scan splits junk from recommended items, and a
 * separate file walk totals image sizes.
 */
public class WechatCleanPresenter extends com.melnovio.cleaner.wifimodel.Presenter<com.melnovio.cleaner.contract.ScanResultView> implements com.melnovio.cleaner.contract.IWechatCleanPresenter {

    public WechatCleanPresenter(Context context) {
        super(context);
    }

    public void scanWechatJunk() {
        // Only result and scan do work here; result2 does nothing.
        AbsCallback callback = new AbsCallback() {

            @Override
            public void result(List<AppJunkPackageSets> list) {

                // Captured by the consumer below, which runs later on the main thread.
                List<AppJunkPackageSets> result = list;
                Logger2.log("wLog", "back from native");
                // Moves to the main thread before JunkSettings or the view is touched; the seed
                // string is not used.
                addDisposable(Observable.just("")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String param) throws Exception {
                                // Both totals restart at 0 for each result, so they describe that
                                // result only and are not summed across calls.
                                double junkSize = 0;
                                double recommandSize = 0;
                                // 将垃圾，推荐清理，分别添加到变量中。
                                if (result != null && !result.isEmpty()) {
                                    // Settings are cleared only when a non-empty result arrives; a
                                    // null or empty result keeps earlier settings but still shows
                                    // both sizes as 0.
                                    JunkSettings.getInstance().clear();
                                    // Only the first package set is read; any further sets are
                                    // ignored.
                                    AppJunkPackageSets packageSets = result.get(0);
                                    // Each category set carries its own type string and size.
                                    List<AppJunkCategorySets> setsList = packageSets.getItems();
                                    for (AppJunkCategorySets sets : setsList) {
                                        // Only type "Junk", exact and case-sensitive, counts as
                                        // junk; every other type, null included, counts as
                                        // recommended.
                                        if (TextUtils.equals(sets.getJunkType(), "Junk")) {
                                            JunkSettings.getInstance().addJunk(sets);
                                            // For example, a "Junk" set of 30 and a set of any
                                            // other type of 12 give a junkSize of 30 and a
                                            // recommandSize of 12.
                                            junkSize += sets.getSize();
                                        } else {
                                            JunkSettings.getInstance().addRecommended(sets);
                                            recommandSize += sets.getSize();
                                        }
                                    }
                                }
                                // Both sizes are always sent, as 0 when nothing was found, unless
                                // the page was left while the scan ran.
                                if (getView() == null) {
                                    return;
                                }
                                // The junk total is sent first, then the recommended total.
                                viewRef.get().setJunkFileInfo(junkSize);
                                viewRef.get().setUselessCacheInfo(recommandSize);
                            }
                        })
                );
            }

            @Override
            public void scan(String path, double trashSize, float progress) {
                // Runs on the thread that calls the callback, without the move to the main thread
                // that results get; a page left while the scan runs is not told.
                ScanResultView view = getView();
                if (view != null) {
                    // The path and running size go straight to the view; the progress value is not
                    // passed on.
                    view.onScanProgress(path, trashSize);
                }
            }

            @Override
            public void result2(List<AppFileItem> list) {

            }
        };
        // The native scan runs inside map on an io thread; it hands the seed on unchanged.
        addDisposable(Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, Object>() {
                    @Override
                    public Object apply(String s) throws Exception {
                        // The thread that native code uses to call the callback decides where scan
                        // runs; result always moves itself to the main thread.
                        NativeUtil.nativeGetWXInfo(callback);
                        return s;
                    }
                })
                .subscribe());
    }

    @Override
    public void scanWechatImages() {
        // Each progress report is moved to the main thread on its own, because getFileSize calls
        // back from the io thread.
        AbsCallback callback = new AbsCallback() {
            @Override
            public void scan(final String path, final double trashSize, final float progress) {
                // Each report becomes its own small stream on the main thread; path and size are
                // final so the consumer can read them later.
                addDisposable(Observable.just("")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String param) throws Exception {
                                if (getView() != null) {
                                    viewRef.get().onScanProgress(path, trashSize);
                                }
                            }
                        })
                );
            }

            @Override
            public void result2(List<AppFileItem> list) {

            }
        };
        // "image2" is the directory argument handed to scanWXDir.
        addDisposable(Observable.just("image2")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, List<Map<String, String>>>() {
                    @Override
                    public List<Map<String, String>> apply(String path) throws Exception {
                        // 获取到wechat图像的文件路径
                        long startTime = System.currentTimeMillis();
                        // Runs on the io thread chosen by subscribeOn; a null list can come back
                        // and is handled below.
                        List<Map<String, String>> list = FileUtils.scanWXDir(path);

                        long endTime = System.currentTimeMillis();

                        // The null check is still needed here, because the list is replaced with
                        // an empty one only after this log.
                        Logger2.log("wLog", "list size" + (list == null ? 0 : list.size()));
                        Logger2.log("wLog", "scanWXDir time: " + (endTime - startTime));
                        // A null list becomes an empty one, so the next step always gets a value.
                        if (list == null) {
                            list = new ArrayList<Map<String, String>>();
                        }
                        // Always a non-null list, possibly empty.
                        return list;
                    }
                })
                .map(new Function<List<Map<String, String>>, Double>() {
                    @Override
                    public Double apply(List<Map<String, String>> list) throws Exception {
                        Logger2.log("wLog", "apply");
                        // Running sum of all path sizes; two paths sized 2048 and 1024 give a
                        // total of 3072.
                        double total = 0;
                        // With no paths the total is 0 and no size walk runs.
                        if (list == null || list.size() == 0) {
                            return 0d;
                        }
                        String path;
                        int iSize = list.size();
                        long startTime = System.currentTimeMillis();
                        // The paths are sized one after another on the same io thread, since no
                        // observeOn comes before this map. Each getFileSize call can report
                        // progress through callback.
                        for (Map<String, String> map : list) {
                            // Only the first entry's value in each map is used as the file path;
                            // other entries are ignored.
                            path = map.entrySet().iterator().next().getValue();
                            // Sizes of all listed paths add up to the single total passed to
                            // showImageSize.
                            total += FileUtils.getFileSize(path, JunkManager.getInstance().getScanConfig(), callback);
                        }
                        long endTime = System.currentTimeMillis();
                        Logger2.log("wLog", "getFileSize time: " + (endTime - startTime));
                        // Reaches the consumer only after observeOn moves it to the main thread.
                        return total;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Double>() {
                    @Override
                    public void accept(Double total) throws Exception {
                        if (getView() != null) {
                            // The view gets one total for all image paths, never sizes per path.
                            viewRef.get().setWXImageJunkInfo(total);
                        }
                    }
                })
        );
    }
}
