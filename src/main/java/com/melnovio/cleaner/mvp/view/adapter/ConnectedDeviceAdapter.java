/*
 * Lists devices as RecyclerView rows, each showing an IP address and a manufacturer string.
 * onCreateViewHolder inflates a row, and its holder binds views through ButterKnife;
 * onBindViewHolder then fills the row from the device at that position. The caller's list is kept
 * by reference, not copied, so changes to it appear only after the adapter is notified.
 */
package com.melnovio.cleaner.mvp.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.wifi.WifiDeviceInfo;

import java.util.List;

public class ConnectedDeviceAdapter extends RecyclerView.Adapter<ConnectedDeviceAdapter.ConnectedDeviceViewHolder> {

    public List<WifiDeviceInfo> devices;

    public class ConnectedDeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvIpAddress;
        /**
         * Bound to iv_icon, a TextView that shows the manufacturer string.
         */
        public TextView mTvManufacturer;

        public ConnectedDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind sets the view fields through the matching binding class, so bind
            // must not run before this call.
            ButterKnife.bind(this, itemView);
        }

        public void bind(WifiDeviceInfo deviceInfo) {
            mTvIpAddress.setText(deviceInfo.ip);
            mTvManufacturer.setText(deviceInfo.getManufacture());
        }
    }

    public ConnectedDeviceAdapter(List<WifiDeviceInfo> devices) {
        this.devices = devices;
    }

    @Override
    public void onBindViewHolder(@NonNull ConnectedDeviceViewHolder connectedDeviceViewHolder, int i) {
        connectedDeviceViewHolder.bind(devices.get(i));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any devices are known.
        return devices == null ? 0 : devices.size();
    }

    @NonNull
    @Override
    public ConnectedDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_connected_device, viewGroup, false);
        return new ConnectedDeviceViewHolder(v);
    }
}
