/*
 * Feeds a RecyclerView one of two kinds of content. After setType(1) it shows a single
 * function-panel row; otherwise it shows Wi-Fi rows chosen from the state code that
 * WifiStateViewHolder.getWifiState returns. With state -1 the rows are the stored network list or
 * one empty row, and any other state gives one state row. The panel holder is kept so that later
 * id sets and animation cancels can reach it.
 */
package com.melnovio.cleaner.list2;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.mvp.view.adapter.vh.WifiListViewHolder;
import com.melnovio.cleaner.mvp.view.adapter.vh.WifiSpeedFunctionViewHolder;
import com.melnovio.cleaner.holder.BaseViewHolder;
import com.melnovio.cleaner.viewholder.WifiEmptyViewHolder;
import com.melnovio.cleaner.viewholder.WifiStateViewHolder;
import com.melnovio.cleaner.wifi.WifiBean;

import java.util.List;
import java.util.Set;

public class WifiAdapter extends RecyclerView.Adapter<BaseViewHolder> {

	public BaseMvpFragment fragment;

	public int functionCount = 0;

	public int mode;
	public WifiBean selectedWifi;
	public List<WifiBean> wifiList;

	public Set<Integer> selectedIds;

	/**
	 * selectedIds is handed on to the function row; setSelectedIds replaces it later.
	 */
	public WifiAdapter(BaseMvpFragment fragment, Set<Integer> selectedIds) {
		this.fragment = fragment;
		this.selectedIds = selectedIds;
		mode = WifiStateViewHolder.getWifiState();
	}

	public final View inflate(ViewGroup viewGroup, int layoutId) {
		return LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
	}

	@Override
	public int getItemCount() {
		// When functionCount is 1 the list is just the panel. Otherwise functionCount is 0, so the
		// list size or 1 is returned. For example, state -1 with three networks gives 3, and state
		// -1 with an empty list gives 1.
		if (1 == functionCount) {
			return functionCount;
		}
		if (mode == -1) {
			if (wifiList != null) {
				return wifiList.size() > 0 ? wifiList.size() + functionCount : functionCount + 1;
			}
			return functionCount + 1;
		} else
			return functionCount + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions before functionCount map to their own index, so the panel is type 0. Later
		// rows get 1 for a list entry, 2 for the empty row and 3 for the state row, matching the
		// cases in onCreateViewHolder.
		if (position < functionCount) {
			return position;
		}
		if (mode == -1) {
			if (wifiList != null) {
				return wifiList.size() > 0 ? 1 : 2;
			} else
				return 2;
		} else
			return 3;
	}

	@Override
	public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
		if (holder instanceof WifiSpeedFunctionViewHolder) {
			holder.bind(selectedWifi);
			((WifiSpeedFunctionViewHolder) holder).setRecommendedIds(selectedIds);
		} else if (holder instanceof WifiListViewHolder) {
			// Subtracting functionCount turns the adapter position into a list index; type 1 rows
			// exist only when wifiList is non-null and non-empty.
			holder.bind(wifiList.get(position - functionCount));
		} else if (holder instanceof WifiStateViewHolder) {
			((WifiStateViewHolder) holder).bindState(mode);
		}
	}

	@Override
	@NonNull
	public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
		switch (viewType) {
			case 0:
				// The panel holder is stored so that setSelectedIds and refreshFunction can reach
				// it after it is created.
				return functionHolder = new WifiSpeedFunctionViewHolder(inflate(viewGroup,
						2131492997), fragment, selectedIds);
			case 1:
				return new WifiListViewHolder(inflate(viewGroup,
						2131492999), fragment);
			case 2:
				return new WifiEmptyViewHolder(inflate(viewGroup,
						2131493000), fragment);
			case 3:
				return new WifiStateViewHolder(inflate(viewGroup,
						2131492996), fragment);
		}
		return null;
	}

	public WifiSpeedFunctionViewHolder functionHolder;

	public void refresh() {
		mode = WifiStateViewHolder.getWifiState();
		notifyDataSetChanged();
	}

	public void setWifiList(List<WifiBean> wifiList) {
		this.mode = WifiStateViewHolder.getWifiState();
		// A new list is stored only when the state is -1 and the list is non-null; otherwise the
		// previous list stays, but the adapter still refreshes.
		if (mode == -1) {
			if (wifiList != null) {
				this.wifiList = wifiList;
			}
		}
		notifyDataSetChanged();
	}

	public void setSelectedWifi(WifiBean selectedWifi) {
		this.mode = WifiStateViewHolder.getWifiState();
		this.selectedWifi = selectedWifi;
		notifyDataSetChanged();
	}

	public void setSelectedIds(Set<Integer> selectedIds) {
		this.selectedIds = selectedIds;
		if (functionHolder != null) {
			functionHolder.setRecommendedIds(this.selectedIds);
		}
	}

	/**
	 * Type 1 is the function list: its single row is the function panel.
	 */
	public void setType(int type) {
		functionCount = type == 1 ? 1 : 0;
	}

	public void refreshFunction() {
		if (functionHolder != null) {
			functionHolder.cancelAnimations();
		}
	}
}
