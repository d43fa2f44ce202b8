/*
 * Binds an AppItem node to a row with its name and a select icon. The icon is one of two drawable
 * resources, picked from the node's selection in bind and from the checked flag in bindChecked.
 */
package com.melnovio.cleaner.list2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.adapter.CheckableViewHolder;
import com.melnovio.cleaner.junk.AppItem;
import com.melnovio.cleaner.tree.TreeNode;

public class GarbageFileViewHolder extends CheckableViewHolder {

	public final ImageView selectIcon;
	public final TextView nameView;

	public GarbageFileViewHolder(View itemView) {
		super(itemView);

		selectIcon = (ImageView) itemView.findViewById(2131296586);
		nameView = (TextView) itemView.findViewById(R.id.tv_name);
	}

	@Override
	public void bind(TreeNode node) {
		AppItem levelNode = (AppItem) node;

		nameView.setText(levelNode.name);

		// selected / unselected icon
		selectIcon.setImageResource(levelNode.isSelected() ?
				2131230958 : 2131231210);
	}

	@Override
	public void bindChild(TreeNode node, boolean expanded) {
		super.bindChild(node, expanded);
	}

	@Override
	public int getCheckableViewId() {
		return R.id.checkbox_view;
	}

	/**
	 * Does not call the base method: only the select icon changes, using the same two resources as
	 * bind, so a checked row and a selected node look the same.
	 */
	@Override
	public void bindChecked(TreeNode node, boolean checked) {

		if (checked) {
			selectIcon.setImageResource(2131230958);
		} else {
			selectIcon.setImageResource(2131231210);
		}
	}
}
