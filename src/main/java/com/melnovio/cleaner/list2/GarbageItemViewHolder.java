/*
 * Binds a JunkItem to a row whose select icon follows the item's selection, whose checkbox gives
 * way to an animated loading image while loading, and whose size text shows the total. Items of
 * type 1 have their inner container collapsed. On bindChild a GarbageSelectEvent with the flag and
 * level goes to the default EventBus, and bindChecked swaps only the select icon.
 */
package com.melnovio.cleaner.list2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.adapter.CheckableViewHolder;
import com.melnovio.cleaner.bean.event.GarbageSelectEvent;
import org.greenrobot.eventbus.EventBus;
import com.melnovio.cleaner.format.SizeFormatter;
import com.melnovio.cleaner.junk.JunkItem;
import com.melnovio.cleaner.log.Logger2;
import com.melnovio.cleaner.tree.TreeNode;

/**
 * Group row: select icon, loading spinner or checkbox, name and the group's total.
 */
public class GarbageItemViewHolder extends CheckableViewHolder {

	public final CheckBox checkBox;
	public final ImageView loadingView;
	public final ImageView selectIcon;
	public final TextView nameView;
	public final TextView sizeView;
	public final RelativeLayout container;

	public GarbageItemViewHolder(View itemView) {
		super(itemView);

		selectIcon = (ImageView) itemView.findViewById(R.id.check_icon);
		loadingView = (ImageView) itemView.findViewById(R.id.loading_icon_view);
		nameView = (TextView) itemView.findViewById(R.id.name_view);
		checkBox = (CheckBox) itemView.findViewById(R.id.checkbox_view);
		sizeView = (TextView) itemView.findViewById(R.id.size_view);
		container = (RelativeLayout) itemView.findViewById(R.id.item_container);
	}

	@Override
	public void bind(TreeNode node) {
		JunkItem levelNode = (JunkItem) node;

		// selected / unselected icon
		selectIcon.setImageResource(levelNode.isSelected() ?
				2131230958 : 2131231210);

		// The drawable belongs to the node, so it is started here and set on the view. The
		// checkbox is INVISIBLE rather than GONE, so its space is kept.
		if (levelNode.loading) {
			loadingView.setVisibility(View.VISIBLE);
			checkBox.setVisibility(View.INVISIBLE);
			VdsAgent.onSetViewVisibility(checkBox, View.INVISIBLE);
			levelNode.loadingDrawable.start();
			loadingView.setImageDrawable(levelNode.loadingDrawable);
		} else {
			loadingView.setVisibility(View.INVISIBLE);
			// Stopping the node's drawable on a bind with loading off ends the animation once
			// loading is over and the row is bound again.
			levelNode.loadingDrawable.stop();
			checkBox.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(checkBox, View.VISIBLE);
		}
		nameView.setText(levelNode.name);

		long size = levelNode.totalSize;
		// A zero total shows blank text rather than a formatted zero.
		if (size == 0) {
			sizeView.setText("");
		} else {
			sizeView.setText(SizeFormatter.format(size));
		}

		// Type 1 items collapse the container with GONE, so it takes no space, and every other
		// type shows it. The VdsAgent call is given the same visibility each time.
		if (levelNode.getType() == 1) {
			container.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(container, View.GONE);
		} else {
			container.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(container, View.VISIBLE);
		}
	}

	@Override
	public void bindChild(TreeNode node, boolean expanded) {
		super.bindChild(node, expanded);
		JunkItem levelNode = (JunkItem) node;
		Logger2.log("onNodeSelectedChanged",levelNode.name + "selected:" +expanded );

		// The event carries selection and level only. No size is set.
		GarbageSelectEvent event = new GarbageSelectEvent();
		event.setSelected(expanded);
		event.setLevel(levelNode.getLevel());
		EventBus.getDefault().post(event);
	}

	@Override
	public int getCheckableViewId() {
		return R.id.checkbox_view;
	}

	/**
	 * Does not call the base method: only the select icon is swapped, using the same two resources
	 * that bind picks from isSelected.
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
