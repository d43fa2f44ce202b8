package com.melnovio.cleaner.junk;

import android.graphics.drawable.Drawable;

import com.melnovio.cleaner.tree.TreeNode;

/**
 * An app row of the speed-up and cooling lists. The index is the row type of GarbageFileProvider
 * (0 header row, 1 app row). The name is given to every name field, since the holders read name
 * and label while the fragments set appName or label.
 */
public class AppItem extends TreeNode {
    public String title;
    public String label;
    public String name;
    public String appName;
    public Drawable icon;
    public int type;
    public int junkType;

    public AppItem(String name, int index) {
        super(name, index);
        this.name = name;
        this.label = name;
        this.title = name;
        this.appName = name;
    }

    public boolean isSelected() {
        return isChecked();
    }
}
