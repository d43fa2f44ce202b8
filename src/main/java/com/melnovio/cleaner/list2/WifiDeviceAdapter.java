/*
 * Shows each WifiDeviceInfo as one row whose item view is itself a TextView holding the device's
 * ip string. The layout passed to the constructor therefore needs a TextView root, or the cast in
 * convert fails.
 */
package com.melnovio.cleaner.list2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.melnovio.cleaner.recycler.ItemListAdapter;
import com.melnovio.cleaner.recycler.ItemViewHolder;
import com.melnovio.cleaner.wifi.WifiDeviceInfo;

import java.util.List;

public class WifiDeviceAdapter extends ItemListAdapter<WifiDeviceInfo, ItemViewHolder> {

	public WifiDeviceAdapter(int layoutResId, @Nullable List data) {
		super(layoutResId, data);
	}

	@Override
	public void convert(@NonNull ItemViewHolder holder, WifiDeviceInfo bean) {
		TextView textView = (TextView) holder.itemView;
		String ip = bean.ip;
		textView.setText(ip);
	}
}
