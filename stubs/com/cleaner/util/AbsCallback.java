package com.cleaner.util;

import java.util.List;

/**
 * Stand-in for the native junk engine's callback adapter (JNI library not available here): every
 * ICallback method with an empty body, so callers override only what they need.
 */
public abstract class AbsCallback implements ICallback {

    @Override
    public void onInit(int count) {
    }

    @Override
    public void scan(String path, double size, float progress) {
    }

    @Override
    public void result(List<AppJunkPackageSets> list) {
    }

    @Override
    public void result2(List<AppFileItem> list) {
    }

    @Override
    public void result(double size) {
    }
}
