/*
 * A single shared store of the last scan's junk and recommended category sets, with two flags; all
 * access is synchronized on the instance. The scan adds sets and the screens set the flags.
 * getChosen returns a fresh list of the sets whose flags are on.
 */
package com.melnovio.cleaner.junk;

import com.cleaner.util.AppJunkCategorySets;

import java.util.ArrayList;
import java.util.List;

/**
 * The WeChat junk of the last scan, split into safe junk and recommended (useless cache)
 * categories, and which of the two the user has chosen to clean.
 */
public class JunkSettings {
    public static final JunkSettings instance = new JunkSettings();

    public final List<AppJunkCategorySets> junk = new ArrayList<>();
    public final List<AppJunkCategorySets> recommended = new ArrayList<>();
    public boolean safeJunkChosen;
    public boolean uselessCacheChosen;

    public static JunkSettings getInstance() {
        return instance;
    }

    /**
     * Resets both flags too, so a new scan starts with nothing chosen.
     */
    public synchronized void clear() {
        junk.clear();
        recommended.clear();
        safeJunkChosen = false;
        uselessCacheChosen = false;
    }

    public synchronized void addJunk(AppJunkCategorySets sets) {
        junk.add(sets);
    }

    public synchronized void addRecommended(AppJunkCategorySets sets) {
        recommended.add(sets);
    }

    public synchronized void setSafeJunkChosen(boolean chosen) {
        safeJunkChosen = chosen;
    }

    public synchronized void setUselessCacheChosen(boolean chosen) {
        uselessCacheChosen = chosen;
    }

    /**
     * The categories whose chosen flag is set.
     */
    public synchronized List<AppJunkCategorySets> getChosen() {
        // Example: with both flags on, the junk sets come first, then the recommended ones; with
        // neither flag on, the list is empty.
        List<AppJunkCategorySets> chosen = new ArrayList<>();
        if (safeJunkChosen) {
            chosen.addAll(junk);
        }
        if (uselessCacheChosen) {
            chosen.addAll(recommended);
        }
        return chosen;
    }
}
