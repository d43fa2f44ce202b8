/*
 * A base row holder that keeps its root view, its owning fragment and that fragment's activity. It
 * binds the annotated views with ButterKnife and routes bind through the abstract bindData.
 */
package com.melnovio.cleaner.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;

/**
 * A row of the home page's lists. The views are bound in the constructor, so a subclass can use
 * them right after super(...); its bound fields must not have initializers.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public View rootView;
    public BaseMvpFragment fragment;
    public BaseMvpActivity activity;
    public Object data;

    public BaseViewHolder(View itemView, BaseMvpFragment fragment) {
        super(itemView);
        this.rootView = itemView;
        this.fragment = fragment;
        // The cast needs the fragment to be attached to a BaseMvpActivity; a detached fragment
        // gives null here.
        this.activity = (BaseMvpActivity) fragment.getActivity();
        ButterKnife.bind(this, itemView);
    }

    public void bind(T data) {
        bindData(data);
    }

    public abstract void bindData(T data);
}
