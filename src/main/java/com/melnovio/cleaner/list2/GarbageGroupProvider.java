/*
 * Maps the two row view types to a layout resource and a view holder: type 0 gives a
 * GarbageLeafViewHolder and type 1 a GarbageGroupViewHolder, and both bind CleanCategory nodes.
 */
package com.melnovio.cleaner.list2;

import android.view.View;

import com.melnovio.cleaner.adapter.BaseViewHolder;
import com.melnovio.cleaner.adapter.BaseNodeViewFactory;

public class GarbageGroupProvider extends BaseNodeViewFactory {

    // layout resources for the leaf and group rows
    @Override
    public int getLayoutRes(int viewType) {
        switch (viewType) {
            case 0:
                return 2131493052;
            case 1: {
                return 2131493051;
            }
        }
        // Other view types get layout 0 and a null holder.
        return 0;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new GarbageLeafViewHolder(view);
                break;
            case 1:
                viewHolder = new GarbageGroupViewHolder(view);
                break;
        }

        return viewHolder;
    }
}
