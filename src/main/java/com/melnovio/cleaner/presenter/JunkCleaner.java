/*
 * Deletes junk files or selected chat images off the main thread, then tells the clean page to
 * close. Each method first has the view release its resources, then deletes the files on an io
 * thread, then calls finishAfterDelay on the main thread once the deletion returns. Both methods
 * reach the view through viewRef, so a view must be attached both when the call starts and when
 * the work ends.
 */
package com.melnovio.cleaner.presenter;

import android.content.Context;

import com.melnovio.cleaner.fileutil.FileUtils;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class JunkCleaner extends com.melnovio.cleaner.wifimodel.Presenter<com.melnovio.cleaner.contract.CleanPageDelegate> implements com.melnovio.cleaner.contract.IJunkCleanPresenter {

    public JunkCleaner(Context context) {
        super(context);
    }

    public void cleanJunk() {
        // Happens on the calling thread, before the deletion starts.
        viewRef.get().releaseResources();
        // The empty string only triggers one emission; map does the deletion and passes the value
        // on unchanged.
        addDisposable(Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String value) throws Exception {
                        FileUtils.cleanJunkFiles();
                        return value;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String value) throws Exception {
                        // Reached only after cleanJunkFiles has returned without throwing, since
                        // map runs earlier in the chain.
                        viewRef.get().finishAfterDelay();
                    }
                })
        );
    }

    /**
     * Same flow as cleanJunk, but deleting only the selected chat images.
     */
    @Override
    public void cleanCache() {
        viewRef.get().releaseResources();
        addDisposable(Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String value) throws Exception {
                        FileUtils.cleanSelectedImages();
                        return value;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String value) throws Exception {
                        viewRef.get().finishAfterDelay();
                    }
                })
        );
    }
}
