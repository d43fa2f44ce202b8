/*
 * A static row: bindData ignores its WifiBean, so the holder keeps no references of its own beyond
 * what the base class holds.
 */
package com.melnovio.cleaner.viewholder;

import android.view.View;

import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.holder.BaseViewHolder;
import com.melnovio.cleaner.wifi.WifiBean;

/**
 * The row shown when the scan found no network; its text is in the layout.
 */
public class WifiEmptyViewHolder extends BaseViewHolder<WifiBean> {

    public WifiEmptyViewHolder(View itemView, BaseMvpFragment fragment) {
        super(itemView, fragment);
    }

    @Override
    public void bindData(WifiBean data) {
    }
}
