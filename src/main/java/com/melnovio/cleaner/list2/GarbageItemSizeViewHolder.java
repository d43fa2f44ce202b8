/*
 * Binds a JunkItem to a checkable row. When CheckableViewHolder calls bindChild, it posts a
 * GarbageSelectEvent on the default EventBus with the flag, the item's own size and its level. The
 * checkbox view id comes from getCheckableViewId, and checked-state handling is left to the base
 * class.
 */
package com.melnovio.cleaner.list2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.adapter.CheckableViewHolder;
import com.melnovio.cleaner.bean.event.GarbageSelectEvent;
import org.greenrobot.eventbus.EventBus;
import com.melnovio.cleaner.format.SizeFormatter;
import com.melnovio.cleaner.junk.JunkItem;
import com.melnovio.cleaner.log.Logger2;
import com.melnovio.cleaner.tree.TreeNode;

/**
 * Leaf row: a JunkItem's name, size and icon.
 */
public class GarbageItemSizeViewHolder extends CheckableViewHolder {

	public final TextView titleView;
	public final TextView sizeView;
	public final ImageView iconView;

	public GarbageItemSizeViewHolder(View itemView) {
		super(itemView);

		titleView = (TextView) itemView.findViewById(R.id.title_view);
		sizeView = (TextView) itemView.findViewById(R.id.size_view);
		iconView = (ImageView) itemView.findViewById(R.id.icon_view);
	}

	@Override
	public void bind(TreeNode node) {
		JunkItem levelNode = (JunkItem) node;

		titleView.setText(levelNode.name);
		Logger2.log("getPrintSize:", String.valueOf(levelNode.size));
		// The size is formatted even when zero, whereas the group row blanks a zero total.
		sizeView.setText(SizeFormatter.format(levelNode.size));

		Drawable icon = levelNode.icon;
		// A null icon leaves the view's current drawable untouched.
		if (icon != null) {
			iconView.setImageDrawable(icon);
		}
	}

	@Override
	public void bindChild(TreeNode node, boolean expanded) {
		// The base handling runs before the event is built. An event goes out on every call, for
		// true and for false alike, and it carries the item's own size rather than a total.
		super.bindChild(node, expanded);
		JunkItem levelNode = (JunkItem) node;
		Logger2.log("onNodeSelectedChanged",levelNode.name + "selected:" +expanded );

		// The event carries selection, level and the size to add or take off the total.
		GarbageSelectEvent event = new GarbageSelectEvent();
		event.setSelected(expanded);
		event.setSize(levelNode.size);
		event.setLevel(levelNode.getLevel());
		EventBus.getDefault().post(event);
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
