/*
 * Binds a CleanCategory node to a row with a select icon, the formatted total size, and a loading
 * image that stands in for the checkbox while the node loads. On bindChild, a GarbageSelectEvent
 * with the flag and level but no size goes to the default EventBus. bindChecked only swaps the
 * select icon between the same two resources that bind picks from isSelected.
 */
package com.melnovio.cleaner.list2;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.adapter.CheckableViewHolder;
import com.melnovio.cleaner.bean.event.GarbageSelectEvent;
import org.greenrobot.eventbus.EventBus;
import com.melnovio.cleaner.format.SizeFormatter;
import com.melnovio.cleaner.junk.CleanCategory;
import com.melnovio.cleaner.log.Logger2;
import com.melnovio.cleaner.tree.TreeNode;

public class GarbageLeafViewHolder extends CheckableViewHolder {

	public final TextView sizeView;
	public final AppCompatCheckBox checkBox;
	public final ImageView loadingView;
	public final ImageView selectIcon;

	public GarbageLeafViewHolder(View itemView) {
		super(itemView);
		final TextView nameView = (TextView) itemView.findViewById(R.id.name_view);
		sizeView = (TextView) itemView.findViewById(R.id.size_view);
		checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox_view);
		loadingView = (ImageView) itemView.findViewById(R.id.loading_icon_view);
		selectIcon = (ImageView) itemView.findViewById(R.id.check_icon);
	}

	@Override
	public void bind(TreeNode node) {
		CleanCategory levelNode = (CleanCategory) node;

		// selected / unselected icon
		selectIcon.setImageResource(levelNode.isSelected() ?
				2131230958 : 2131231210);

		// The checkbox is set INVISIBLE rather than GONE, which keeps its space while the node's
		// own loading drawable is started and shown.
		if (levelNode.loading) {
			loadingView.setVisibility(View.VISIBLE);
			checkBox.setVisibility(View.INVISIBLE);
			VdsAgent.onSetViewVisibility(checkBox, View.INVISIBLE);
			levelNode.loadingDrawable.start();
			loadingView.setImageDrawable(levelNode.loadingDrawable);
		} else {
			loadingView.setVisibility(View.INVISIBLE);
			// Stopping the node's drawable on a bind with loading off ends the animation after
			// loading completes and the row is bound again.
			levelNode.loadingDrawable.stop();
			checkBox.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(checkBox, View.VISIBLE);
		}

		// Unlike GarbageItemViewHolder, a zero total here is still formatted and shown.
		String size = SizeFormatter.format(levelNode.totalSize);
		Logger2.log("dfsdfs:", "levelName: " + levelNode.name + "size" + size);
		sizeView.setText(size);
	}

	@Override
	public void bindChild(TreeNode node, boolean expanded) {
		super.bindChild(node, expanded);
		CleanCategory levelNode = (CleanCategory) node;
		Logger2.log("onNodeSelectedChanged",levelNode.tag + "selected:" +expanded );

		GarbageSelectEvent event = new GarbageSelectEvent();
		event.setSelected(expanded);
		event.setLevel(levelNode.getLevel());
		EventBus.getDefault().post(event);
	}

	@Override
	public int getCheckableViewId() {
		return R.id.checkbox_view;
	}

	@Override
	public void bindChecked(TreeNode node, boolean checked) {

		if (checked) {
			selectIcon.setImageResource(2131230958);
		} else {
			selectIcon.setImageResource(2131231210);
		}
	}
}
