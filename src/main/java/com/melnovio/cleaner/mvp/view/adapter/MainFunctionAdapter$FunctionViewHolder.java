/*
 * Holds the icon, name and description views of one function row; its binding class sets these
 * public fields and clears them again.
 */
package com.melnovio.cleaner.mvp.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

public class MainFunctionAdapter$FunctionViewHolder extends  RecyclerView.ViewHolder{
        public ImageView ivFunctionIcon;
        public TextView tvFunctionName;
        public TextView tvFunctionDesc;

        protected MainFunctionAdapter$FunctionViewHolder() {
            super(null);
        }
}
