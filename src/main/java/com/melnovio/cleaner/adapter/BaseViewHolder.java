/*
 * Abstract RecyclerView holder for TreeNode rows: subclasses must implement bind, while
 * bindChecked and bindEvent do nothing and getToggleTriggerViewId returns 0 unless overridden.
 */
package com.melnovio.cleaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melnovio.cleaner.tree.TreeNode;
import com.melnovio.cleaner.tree.TreeView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(TreeNode node);

    public void bindChecked(TreeNode node, boolean checked) {

    }

    public void bindEvent(TreeView treeView) {

    }

    public int getToggleTriggerViewId() {
        return 0;
    }
}
