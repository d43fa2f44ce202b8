/*
 * Builds a flat row list once, in the constructor, from a snapshot of JunkManager's images, so a
 * later scan does not change an existing adapter. Header positions are recorded while the list is
 * built; they drive the view type, the full-width span in a grid and the section lookup. Selection
 * lives in JunkManager, not in the adapter. Each bind reads it and each tap writes it, then
 * reports the new total of selected bytes to the listener.
 */
package com.melnovio.cleaner.images;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.junk.JunkManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * JunkManager's chat images, newest first, in one section per day: each section is a header row
 * (a full grid row) followed by its images. Tapping an image selects or unselects it.
 */
public class ImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_IMAGE = 1;

    public final Context context;
    /** One entry per row: a section title (String) or an image (File). */
    public final List<Object> rows = new ArrayList<>();
    /**
     * Row positions of the headers, in ascending order, since each one is appended while rows
     * grow.
     */
    public final List<Integer> headerPositions = new ArrayList<>();
    public OnSelectionChangedListener listener;

    public ImagesAdapter(Context context) {
        this.context = context;
        List<File> images = JunkManager.getInstance().getImages();
        // Sorts the copy newest first, so images of one day are adjacent and a new header is added
        // only when the date string changes.
        Collections.sort(images, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String section = null;
        for (File image : images) {
            String title = format.format(new Date(image.lastModified()));
            // Example: three images from one day and one from the day before give rows header,
            // image, image, image, header, image, and headerPositions [0, 4].
            if (!title.equals(section)) {
                section = title;
                headerPositions.add(rows.size());
                rows.add(title);
            }
            rows.add(image);
        }
    }

    public void setListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * A linear search over the header list. It runs for every view type and every span lookup.
     */
    public boolean isSectionHeader(int position) {
        return headerPositions.contains(position);
    }

    /**
     * The section the row belongs to.
     */
    public int getSection(int position) {
        int section = 0;
        // Walks to the last header at or before the position. With headers [0, 4], positions 0 to
        // 3 give section 0, and 4 and up give section 1. With no headers it returns 0.
        while (section + 1 < headerPositions.size() && headerPositions.get(section + 1) <= position) {
            section++;
        }
        return section;
    }

    public int getSectionHeaderPosition(int section) {
        return headerPositions.get(section);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_IMAGE;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a grid is adjusted; with any other layout manager, headers and images lay out the
        // same way.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers take the whole row so every day starts on a new line; images take
                    // one span each.
                    return isSectionHeader(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_wx_image_section, parent, false));
        }
        return new ImageHolder(inflater.inflate(R.layout.item_wx_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder type follows getItemViewType, so a header row always holds a String and an
        // image row a File.
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).title.setText((String) rows.get(position));
            return;
        }
        final ImageHolder imageHolder = (ImageHolder) holder;
        final File image = (File) rows.get(position);
        Glide.with(imageHolder.image).load(image).into(imageHolder.image);
        // The checkbox is set from JunkManager on every bind because a recycled holder keeps the
        // previous row's state.
        imageHolder.check.setChecked(JunkManager.getInstance().isSelected(image));
        // The listener captures this row's file. A rebind replaces it, so a tap always acts on the
        // image currently shown.
        imageHolder.itemView.setOnClickListener(v -> {
            boolean select = !JunkManager.getInstance().isSelected(image);
            JunkManager.getInstance().setSelected(image, select);
            imageHolder.check.setChecked(select);
            // The size is recomputed from the whole selection, not adjusted by this file alone.
            listener.updateSelectedSize(v, JunkManager.getInstance().getSelectedSize());
        });
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public HeaderHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_section);
        }
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final CheckBox check;

        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            check = itemView.findViewById(R.id.cb_select);
        }
    }

    public interface OnSelectionChangedListener {
        void updateSelectedSize(View view, double size);
    }
}
