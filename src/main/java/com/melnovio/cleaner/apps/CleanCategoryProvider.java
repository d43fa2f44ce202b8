/*
 * Creates unchecked group JunkItems for the installer-package and large-file sections, setting
 * category and type to the same number, 4 and 5 respectively.
 */
package com.melnovio.cleaner.apps;

import com.melnovio.cleaner.contract.CategoryProvider;
import com.melnovio.cleaner.junk.JunkItem;

public class CleanCategoryProvider implements CategoryProvider {
    @Override
    public JunkItem createApkItem() {
        JunkItem junkItem = new JunkItem("安装包", 0);
        junkItem.isGroup = true;
        junkItem.title = "安装包";
        junkItem.setChecked(false);
        junkItem.setCategory(4);
        junkItem.type = 4;
        return junkItem;
    }

    @Override
    public JunkItem createLargeFileItem() {
        JunkItem junkItem = new JunkItem("大文件", 0);
        junkItem.isGroup = true;
        junkItem.title = "大文件";
        junkItem.setChecked(false);
        junkItem.setCategory(5);
        junkItem.type = 5;
        return junkItem;
    }

}
