/*
 * Binds an AppItem node to a checkable row showing its label and icon, and leaves the child and
 * checked callbacks to CheckableViewHolder.
 */
package com.melnovio.cleaner.list2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.adapter.CheckableViewHolder;
import com.melnovio.cleaner.junk.AppItem;
import com.melnovio.cleaner.tree.TreeNode;

public class GarbageFileSizeViewHolder extends CheckableViewHolder {

	public final TextView titleView;
	public final ImageView iconView;

	public GarbageFileSizeViewHolder(View itemView) {
		super(itemView);

		titleView = (TextView) itemView.findViewById(R.id.title_view);
		iconView = (ImageView) itemView.findViewById(R.id.icon_view);
	}

	@Override
	public void bind(TreeNode node) {
		// The cast assumes the adapter hands this holder only AppItem nodes; any other TreeNode
		// type throws ClassCastException.
		AppItem levelNode = (AppItem) node;

		titleView.setText(levelNode.label);
		iconView.setImageDrawable(levelNode.icon);
	}

	@Override
	public void bindChild(TreeNode node, boolean expanded) {
		super.bindChild(node, expanded);
	}

	@Override
	public int getCheckableViewId() {
		return R.id.checkbox_view;
	}

	@Override
	public void bindChecked(TreeNode node, boolean checked) {
		super.bindChecked(node, checked);
	}
}
