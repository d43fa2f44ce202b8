/*
 * Declares hooks that run add and remove animations on a RecyclerView holder with a
 * property-animator listener, and that report when each kind has finished.
 */
package com.melnovio.cleaner.animation3;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;

public interface ItemAnimatorListener {
    void dispatchAddFinished(RecyclerView.ViewHolder holder);

    void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);

    void dispatchRemoveFinished(RecyclerView.ViewHolder holder);

    void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);
}
