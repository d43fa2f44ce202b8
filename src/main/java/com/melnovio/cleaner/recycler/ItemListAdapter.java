/*
 * Adapts a list to a RecyclerView where every row uses the one layoutResId. onCreateViewHolder
 * inflates the row and attaches a click handler that passes onItemClickListener the holder's
 * position at the moment of the click. onBindViewHolder hands the item at that position to the
 * subclass's convert. setItems and addData change data and then fire the matching notify call;
 * changes made to the list returned by getData need their own notify call.
 */
package com.melnovio.cleaner.recycler;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A list adapter in the manner of BRVAH's BaseQuickAdapter: every row inflates the same layout into
 * an ItemViewHolder and convert fills it from its item. The adapter keeps the list it is given, so
 * getData returns that same list.
 */
public abstract class ItemListAdapter<T, VH extends ItemViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(ItemListAdapter adapter, View view, int position);
    }

    public final int layoutResId;
    public List<T> data;
    public OnItemClickListener onItemClickListener;

    public ItemListAdapter(@LayoutRes int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    public abstract void convert(@NonNull VH helper, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Replaces the list reference, not its contents, and redraws every row because no finer change
     * is known.
     */
    public void setItems(List<T> items) {
        data = items;
        notifyDataSetChanged();
    }

    /**
     * Appends at the end, so the new index is size minus one: with three items the new item lands
     * at 3, and notifyItemInserted(3) animates only that row.
     */
    public void addData(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    public List<T> getData() {
        return data;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    @Override
    public int getItemCount() {
        // data must be non-null from construction on; the count always follows the current list.
        return data.size();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes parent so the row gets its layout params, but attachToRoot is false because the
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final VH holder = (VH) new ItemViewHolder(view);
        // The listener is set once per holder, not on every bind, so it reads the position at
        // click time through getAdapterPosition; that can be NO_POSITION (-1) while a change is
        // pending.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(ItemListAdapter.this, v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // A recycled holder is passed here again, so convert must set every view it touches.
        convert(holder, data.get(position));
    }
}
