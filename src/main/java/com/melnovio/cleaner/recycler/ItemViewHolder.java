/*
 * A RecyclerView holder whose chained setters look up child views by id through a per-holder
 * cache, so a found view costs one findViewById call.
 */
package com.melnovio.cleaner.recycler;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public final SparseArray<View> views = new SparseArray<>();

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public ItemViewHolder setText(@IdRes int id, CharSequence text) {
        TextView textView = findView(id);
        textView.setText(text);

        return this;
    }

    public ItemViewHolder setImageResource(@IdRes int id, @DrawableRes int resId) {
        ImageView view = findView(id);
        view.setImageResource(resId);
        return this;
    }

    public ItemViewHolder setImageDrawable(@IdRes int id, Drawable drawable) {
        ImageView view = findView(id);
        view.setImageDrawable(drawable);
        return this;
    }

    public ItemViewHolder setVisible(@IdRes int id, boolean visible) {
        View view = findView(id);
        // A false flag uses GONE, so the hidden view also gives up its layout space.
        int flag = visible ? View.VISIBLE : View.GONE;
        view.setVisibility(flag);
        VdsAgent.onSetViewVisibility(view,flag);
        return this;
    }

    public ItemViewHolder setAdapter(ItemListAdapter adapter) {
        return this;
    }
    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
     * the result is assigned. An unknown id yields null, which the setters then dereference.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        View view = views.get(id);
        // A null lookup is stored as well, but get returns null again, so a missing id is searched
        // on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
