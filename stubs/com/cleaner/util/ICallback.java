package com.cleaner.util;

import java.util.List;

/**
 * Stand-in for the callback interface of the native junk engine (JNI library not available here).
 * NativeUtil reports progress and results through it, on the thread that started the scan.
 */
public interface ICallback {

    void onInit(int count);

    /** One file (or found item) of the running scan, its size in bytes and the progress 0..100. */
    void scan(String path, double size, float progress);

    /** Package sets of a full junk scan or of the WeChat scan. */
    void result(List<AppJunkPackageSets> list);

    /** Files found: APKs and big files of a full junk scan, or one batch of the short-video scan. */
    void result2(List<AppFileItem> list);

    /** Total bytes of a re-measured package set list. */
    void result(double size);
}
