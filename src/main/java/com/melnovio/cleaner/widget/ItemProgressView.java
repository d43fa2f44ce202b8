/*
 * Builds everything in code: a vertical layout holding a horizontal row (name, a 20dp spinner, a
 * hidden done label) and a divider under it. Callers set the text with setItemName and hide the
 * divider on the final row with markLastItem. setFinished then switches between the spinner and
 * the label.
 */
package com.melnovio.cleaner.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnovio.cleaner.util2.DisplayUtils;

/**
 * One row of the speed-up list: the item's name, a spinner while it runs, "完成" once finished,
 * and a divider below every row but the last.
 */
public class ItemProgressView extends LinearLayout {

    public TextView nameView;
    public ProgressBar progressBar;
    public TextView doneView;
    public View divider;

    public ItemProgressView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        // Zero width with weight 1 gives the name all the width the spinner and label leave, so a
        // long name cannot push them out of the row.
        row.addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        int size = DisplayUtils.dpToPx(context, 20);
        progressBar = new ProgressBar(context);
        row.addView(progressBar, new LayoutParams(size, size));
        doneView = new TextView(context);
        doneView.setText("完成");
        doneView.setTextColor(Color.parseColor("#FFF23E"));
        doneView.setVisibility(GONE);
        row.addView(doneView);
        // Zero height with weight 1 makes the row fill this view's height less the divider.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#33FFFFFF"));
        // The height is 1 in pixels, not dp, so the divider stays one pixel on every density.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void setItemName(String name) {
        nameView.setText(name);
    }

    public void markLastItem() {
        divider.setVisibility(GONE);
    }

    public void setFinished(boolean finished) {
        // Both views change in the same call, so exactly one of them shows; setFinished(false)
        // brings the spinner back.
        progressBar.setVisibility(finished ? GONE : VISIBLE);
        doneView.setVisibility(finished ? VISIBLE : GONE);
    }
}
