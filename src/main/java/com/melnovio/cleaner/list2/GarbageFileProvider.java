/*
 * Maps the two row view types of a node list to a layout resource and a view holder: type 0 gives
 * a GarbageFileViewHolder and type 1 a GarbageFileSizeViewHolder.
 */
package com.melnovio.cleaner.list2;

import android.view.View;

import com.melnovio.cleaner.adapter.BaseViewHolder;
import com.melnovio.cleaner.adapter.BaseNodeViewFactory;

public class GarbageFileProvider extends BaseNodeViewFactory {

    // layout resources for the file and size rows
    @Override
    public int getLayoutRes(int viewType) {
        switch (viewType) {
            case 0:
                return 2131493033;
            case 1: {
                return 2131493034;
            }
        }
        // Any other view type gets layout 0 here and a null holder from createViewHolder.
        return 0;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new GarbageFileViewHolder(view);
                break;
            case 1:
                viewHolder = new GarbageFileSizeViewHolder(view);
                break;
        }

        return viewHolder;
    }
}
