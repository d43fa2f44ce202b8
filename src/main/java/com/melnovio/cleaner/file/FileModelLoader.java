/*
 * Glide model loader that accepts every File and uses the File itself both as the cache key,
 * through ObjectKey, and as the data for a FileLoadData fetcher.
 */
package com.melnovio.cleaner.file;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

public class FileModelLoader implements ModelLoader<File, File> {

    @Override
    public boolean handles(@NonNull File file) {
        return true;
    }

    @Override
    public LoadData<File> buildLoadData(@NonNull File file, int width, int height, @NonNull Options options) {
        return new LoadData<>(new ObjectKey(file), new FileLoadData(file));
    }
}
