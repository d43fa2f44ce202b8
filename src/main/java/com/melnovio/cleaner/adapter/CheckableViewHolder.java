/*
 * Base for tree row holders that have a checkable view, which subclasses identify by its view id.
 */
package com.melnovio.cleaner.adapter;

import android.view.View;

import com.melnovio.cleaner.tree.TreeNode;

/**
 * bindChild does nothing by default; subclasses supply the id of the row's checkbox.
 */
public abstract class CheckableViewHolder extends BaseViewHolder {
    public CheckableViewHolder(View itemView) {
        super(itemView);
    }

    public void bindChild(TreeNode node, boolean checked) {

    }

    public abstract int getCheckableViewId();
}
