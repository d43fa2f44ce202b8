/*
 * A tree node holding a category's display texts, byte total, checkable and loading flags, icons
 * and file list. The constructor copies the name into name, title and tag. Selection is the node's
 * checked state.
 */
package com.melnovio.cleaner.junk;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.cleaner.util.AppFileItem;
import com.melnovio.cleaner.tree.TreeNode;
import com.melnovio.cleaner.util2.DisplayUtils;
import com.melnovio.cleaner.widget.circularprogress.CircularProgressDrawable;

import java.util.List;

/**
 * A category row of the short-video tree and the files it stands for. The index is the row type
 * of GarbageGroupProvider: 1 a group row, 0 a leaf row.
 */
public class CleanCategory extends TreeNode {
    public String name;
    public String title;
    public String hint;
    public String tag;
    /** Bytes of the category (with its children). */
    public double totalSize;
    public boolean checkable;
    /** While true the row shows the spinner instead of its checkbox. */
    public boolean loading;
    public Drawable icon;
    /**
     * Each category gets its own spinner drawable, so one row's animation does not affect another.
     */
    public CircularProgressDrawable loadingDrawable = new CircularProgressDrawable(Color.parseColor("#FF16C994"), DisplayUtils.dpToPx(2));
    /** 10003 marks similar photos, whose files are never deleted. */
    public int categoryType;
    public List<AppFileItem> files;

    public CleanCategory(String name, int index) {
        super(name, index);
        this.name = name;
        this.title = name;
        this.tag = name;
    }

    /**
     * An alias of isChecked.
     */
    public boolean isSelected() {
        return isChecked();
    }
}
