/*
 * Builds, on each call, the checkable root category of the short-video clean, with its fixed title
 * and hint.
 */
package com.melnovio.cleaner.apps;

import com.melnovio.cleaner.junk.CleanCategory;

/**
 * The short-video clean's tree: a total category above the junk and browsed-cache categories.
 */
public class ShortVideoManager {

    /**
     * A new total category (a group row) for each scan.
     */
    public CleanCategory getCategory() {
        CleanCategory category = new CleanCategory("抖音快手垃圾", 1);
        category.hint = "请放心清理";
        category.checkable = true;
        return category;
    }
}
