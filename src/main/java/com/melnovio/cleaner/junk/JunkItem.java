/*
 * A tree node for junk rows that keeps names, path, sizes, category and type, plus a spinner
 * drawable. Selection is the tree node's checked state, reached under several names. The row type
 * is the node index passed to the constructor.
 */
package com.melnovio.cleaner.junk;

import android.graphics.drawable.Drawable;
import android.support.v4.widget.CircularProgressDrawable;

import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.tree.TreeNode;

/**
 * A row of the junk trees: a group (index 0, GarbageItemViewHolder) or a file/app (index 1,
 * GarbageItemSizeViewHolder). Leaves fill size; groups add their leaves up in totalSize.
 */
public class JunkItem extends TreeNode {
    public String name;
    public String title;
    /**
     * Deleted on clean; null for cache and memory items.
     */
    public String path;
    public long size;
    /**
     * Kept apart from size so a group row can show its children's sum while size stays the
     * per-leaf value.
     */
    public long totalSize;
    /**
     * 1 cache, 2 ad, 3 uninstall leftovers, 4 APK, 5 big file (never deleted), 6 memory.
     */
    public int category;
    public int type;
    public boolean isGroup;
    /**
     * While true the row shows the spinner instead of the checkbox.
     */
    public boolean loading;
    public Drawable icon;
    public CircularProgressDrawable loadingDrawable;

    public JunkItem(String name, int index) {
        super(name, index);
        this.name = name;
        this.title = name;
        // AppContext.getContext() must return a context before any item is constructed.
        loadingDrawable = new CircularProgressDrawable(AppContext.getContext());
        loadingDrawable.setStyle(CircularProgressDrawable.DEFAULT);
    }

    /**
     * 1 when checked, 0 otherwise.
     */
    public int getState() {
        return isChecked() ? 1 : 0;
    }

    public boolean isSelected() {
        return isChecked();
    }

    public void setSelected(boolean selected) {
        setChecked(selected);
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getType() {
        return type;
    }

    /**
     * The row type: 1 for a leaf.
     */
    public int getItemType() {
        // Returns the index given to the constructor, so a group built with 0 reports 0.
        return getIndex();
    }
}
