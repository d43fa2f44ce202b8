/*
 * Only carries the callback that reports a newly chosen tab index.
 */
package com.melnovio.cleaner.widget;

public class ViewBottomNavigation {

    public interface OnTabChangeListener {
        void onTabChanged(int index);
    }
}
