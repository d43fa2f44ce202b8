/*
 * Turns each direct child into a tab once inflation ends. A click asks the listener, and only a
 * true answer makes setCurrentTab select that child and deselect the rest. showHint fills and
 * reveals the count bubble of tab 1 or 2 together with its image.
 */
package com.melnovio.cleaner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovio.cleaner.R;

/**
 * The main screen's bottom tab bar: each child is a tab. Tab 1 holds the home_wifi hint and
 * tab 2 the home_bike hint, a bubble with a count.
 */
public class MainTabLayout extends LinearLayout {

    public interface TabClickListener {
        /**
         * Returns true when the tab was selected.
         */
        boolean onTabClick(int tab);
    }

    public TabClickListener listener;

    public MainTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMainTabLayoutListener(TabClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Listeners are attached only here, so children added after inflation never react to
        // clicks.
        for (int i = 0; i < getChildCount(); i++) {
            // A final copy of the index is needed because the anonymous listener captures it.
            final int tab = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, clicks change nothing.
                    if (listener != null && listener.onTabClick(tab)) {
                        setCurrentTab(tab);
                    }
                }
            });
        }
    }

    /**
     * An index outside 0..childCount-1 deselects every tab.
     */
    public void setCurrentTab(int tab) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == tab);
        }
    }

    /**
     * Shows the hint bubble of tab 1 or 2 with the given count.
     */
    public void showHint(int tab, int count) {
        // Tabs other than 1 and 2 map to 0, which skips the lookup, so the call does nothing for
        // them.
        int hintId = tab == 1 ? R.id.home_wifi_hint_tv : tab == 2 ? R.id.home_bike_hint_tv : 0;
        TextView hint = hintId == 0 ? null : findViewById(hintId);
        // If the layout lacks the count view, the image is left hidden too.
        if (hint != null) {
            hint.setText(String.valueOf(count));
            hint.setVisibility(VISIBLE);
            findViewById(tab == 1 ? R.id.home_wifi_hint_iv : R.id.home_bike_hint_iv).setVisibility(VISIBLE);
        }
    }
}
