/*
 * Shows installed apps as checkable rows with icon, name, first install time and formatted size,
 * read from a SoftInfo list held by reference. Rows are inflated with the constructor's Context
 * and filled from the item at their position. A check change reaches OnItemCheckedListener only if
 * the listener was set before the row was bound and the user pressed the box.
 */
package com.melnovio.cleaner.mvp.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.bean.softwaremanagement.SoftInfo;
import com.melnovio.cleaner.permission.AppScanner;

import java.util.List;

public class SoftwareManagementDateAdapter extends RecyclerView.Adapter<SoftwareManagementDateAdapter.SoftwareManaDateViewHolder> {

    public List<SoftInfo> softInfos;
    public Context context;
    public OnItemCheckedListener listener;


    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }

    public SoftwareManagementDateAdapter(Context context, List<SoftInfo> softInfos) {
        this.context = context;
        this.softInfos = softInfos;
    }

    @Override
    public int getItemCount() {
        return softInfos == null ? 0 : softInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SoftwareManaDateViewHolder holder, int i) {
        holder.icon.setImageDrawable(softInfos.get(i).getIcon());
        holder.name.setText(softInfos.get(i).getName());
        // Appending "" turns the install time into text by String.valueOf rules, with no date
        // formatting.
        holder.firstInstallTime.setText(softInfos.get(i).getFirstInstallTime() + "");
        holder.size.setText(AppScanner.formatSize(softInfos.get(i).getSize()));
        // setChecked runs before the new listener is attached. A recycled holder may still carry
        // the previous row's listener, which this call would fire, and the isPressed guard drops
        // that call.
        holder.checkBox.setChecked(softInfos.get(i).isSelect());

        // The listener reports the position this row had when it was bound.
        final int finalI = i;

        if (listener != null) {
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @Instrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                     VdsAgent.onCheckedChanged(this,buttonView,isChecked);
                    // only react to changes made by the user
                    if (!buttonView.isPressed()) return;
                    // The SoftInfo select flag is not changed here, so the next bind shows
                    // whatever state the listener has stored in the item.
                    listener.onItemChecked(holder.itemView, finalI, isChecked);
                }
            });
        }
    }

    @NonNull
    @Override
    public SoftwareManaDateViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SoftwareManaDateViewHolder(LayoutInflater.from(context).inflate(R.layout.item_software_date, viewGroup, false));
    }

    public class SoftwareManaDateViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout relativeLayout;
        public ImageView icon;
        public TextView name;
        public TextView firstInstallTime;
        public TextView size;
        public AppCompatCheckBox checkBox;

        public SoftwareManaDateViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemCheckedListener {
        /**
         * rootView is the row's itemView, position is the bind-time index and checked is the box's
         * new state.
         */
        void onItemChecked(View rootView, int position, boolean checked);
    }

}
