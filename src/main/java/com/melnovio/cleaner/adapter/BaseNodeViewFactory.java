/*
 * Base for the factories that supply a tree adapter's row layout ids and view holders, keyed by
 * view type.
 */
package com.melnovio.cleaner.adapter;

import android.view.View;

import com.melnovio.cleaner.tree.TreeNode;

public abstract class BaseNodeViewFactory {
    public abstract int getLayoutRes(int viewType);

    public abstract BaseViewHolder createViewHolder(View itemView, int viewType);

    /**
     * The node's index is used as its item id.
     */
    public int getItemId(TreeNode node) {
        return node.getIndex();
    }
}
