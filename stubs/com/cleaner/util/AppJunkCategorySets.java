package com.cleaner.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native junk engine's junk category (JNI library not available here): items of
 * one kind ("Junk", "Recommend", "Ad", "Residual") and their total size in bytes.
 */
public class AppJunkCategorySets {

    String junkType;
    double size;
    List<AppJunkItem> items = new ArrayList<>();

    public AppJunkCategorySets(String junkType) {
        this.junkType = junkType;
    }

    public String getJunkType() {
        return junkType;
    }

    public double getSize() {
        return size;
    }

    public List<AppJunkItem> getItems() {
        return items;
    }
}
