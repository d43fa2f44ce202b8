/*
 * Binds a CleanCategory node to a row with its title, hint, icon and formatted total size, and
 * swaps the checkbox for an animated loading image while the node is loading. When the base class
 * calls bindChild, the holder posts a GarbageSelectEvent on the default EventBus. The event
 * carries the flag, the node's total size and its level, so subscribers elsewhere can react to the
 * change.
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

public class GarbageGroupViewHolder extends CheckableViewHolder {
    public final ImageView expandIcon;
    public final TextView titleView;
    public final TextView descView;
    public final AppCompatCheckBox checkBox;
    public final TextView sizeView;
    public final ImageView loadingView;

    public GarbageGroupViewHolder(View itemView) {
        super(itemView);
        expandIcon = (ImageView) itemView.findViewById(R.id.expand_icon_view);
        titleView = (TextView) itemView.findViewById(2131297130);
        descView = (TextView) itemView.findViewById(R.id.desc_view);
        checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox_view);
        sizeView = (TextView) itemView.findViewById(R.id.size_view);

        loadingView = (ImageView) itemView.findViewById(R.id.loading_icon_view);
    }

    @Override
    public void bind(TreeNode node) {
        CleanCategory levelNode = (CleanCategory) node;
        titleView.setText(levelNode.name);
        descView.setText(levelNode.hint);
        expandIcon.setImageDrawable(levelNode.icon);

        // The loading drawable belongs to the node, so it is started here and set on the view. The
        // checkbox is INVISIBLE rather than GONE, so its space in the row is kept.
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

        // The total is formatted even when it is zero, unlike GarbageItemViewHolder, which blanks
        // a zero total.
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
        // The cast to long lets totalSize be passed whatever its numeric type; a fractional value
        // would be truncated.
        event.setSize((long) levelNode.totalSize);
        event.setLevel(levelNode.getLevel());
        EventBus.getDefault().post(event);
    }

    @Override
    public int getCheckableViewId() {
        return R.id.checkbox_view;
    }
}
