/*
 * A strip of four tabs. Every constructor inflates the tab layout into this view and registers
 * this view as the click listener of four tab containers. A tap on a container selects index 0 to
 * 3 and paints that tab's label with the selected drawable and white text. It also resets the
 * other three labels to a white background and black text, then reports the index to the
 * OnTabChangeListener type taken from ViewBottomNavigation. selectedTab is the only state: it
 * starts at -1, so the first tap on any tab is handled, while a tap on the tab already selected is
 * ignored.
 */
package com.melnovio.cleaner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnovio.cleaner.R;

/**
 * 顶部Tab切换栏，提供四个Tab
 * 外部调用 {@link #setTabChangeListener} 设置回调
 * @see ViewBottomNavigation.OnTabChangeListener
 */
public class SlideTapTopLayout extends RelativeLayout implements View.OnClickListener {
    public Context context;
    public TextView firstTab;
    public TextView secondTab;
    public TextView thirdTab;
    public TextView fourthTab;
    /**
     * -1 means no tab is chosen yet. No tab styling is applied at construction, so the labels look
     * as the layout defines them until the first tap.
     */
    public int selectedTab = -1;

    public ViewBottomNavigation.OnTabChangeListener tabChangeListener;

    public SlideTapTopLayout(Context context) {
        super(context);
        initView(context, this);
    }

    public SlideTapTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, this);
    }

    public SlideTapTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, this);
    }

    /**
     * The context is kept for the colour lookups in onClick. Each tab has two views: the TextView
     * label is restyled, while its enclosing container receives the click.
     */
    public final void initView(Context context,ViewGroup parent) {
        this.context = context;
        // With a non-null parent, inflate attaches the layout to parent and returns parent, so the
        // lookups below search this view's new children.
        View layout = inflate(context, R.layout.lay_top_tap, parent);
        firstTab = layout.findViewById(R.id.tap_ps);
        layout.findViewById(R.id.ps_layout).setOnClickListener(this);
        secondTab = layout.findViewById(R.id.tap_download);
        layout.findViewById(R.id.download_layout).setOnClickListener(this);
        thirdTab = layout.findViewById(R.id.tap_feedback);
        layout.findViewById(R.id.feedback_layout).setOnClickListener(this);
        fourthTab = layout.findViewById(R.id.tap_cupNoProcessor);
        layout.findViewById(R.id.cpuProcessor_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // These early returns stop a repeated tap from restyling and notifying again. For example,
        // with selectedTab at 2, a tap on feedback_layout returns at the third check.
        if (v.getId() == R.id.ps_layout && selectedTab == 0) {
            return;
        }
        if (v.getId() == R.id.download_layout && selectedTab == 1) {
            return;
        }
        if (v.getId() == R.id.feedback_layout && selectedTab == 2) {
            return;
        }
        if (v.getId() == R.id.cpuProcessor_layout && selectedTab == 3) {
            return;
        }
        // Every case sets all four labels, so the resulting look never depends on which tab was
        // selected before.
        switch (v.getId()) {
            case R.id.ps_layout:
                selectedTab = 0;
                firstTab.setBackgroundResource(R.drawable.sel_top_tap);
                firstTab.setTextColor(context.getResources().getColor(R.color.app_white));
                fourthTab.setBackgroundResource(R.color.app_white);
                fourthTab.setTextColor(context.getResources().getColor(R.color.font_black));
                secondTab.setBackgroundResource(R.color.app_white);
                secondTab.setTextColor(context.getResources().getColor(R.color.font_black));
                thirdTab.setBackgroundResource(R.color.app_white);
                thirdTab.setTextColor(context.getResources().getColor(R.color.font_black));
                break;
            case R.id.download_layout:
                selectedTab = 1;
                secondTab.setBackgroundResource(R.drawable.sel_top_tap);
                secondTab.setTextColor(context.getResources().getColor(R.color.app_white));
                fourthTab.setBackgroundResource(R.color.app_white);
                fourthTab.setTextColor(context.getResources().getColor(R.color.font_black));
                firstTab.setBackgroundResource(R.color.app_white);
                firstTab.setTextColor(context.getResources().getColor(R.color.font_black));
                thirdTab.setBackgroundResource(R.color.app_white);
                thirdTab.setTextColor(context.getResources().getColor(R.color.font_black));
                break;
            case R.id.feedback_layout:
                selectedTab = 2;
                thirdTab.setBackgroundResource(R.drawable.sel_top_tap);
                thirdTab.setTextColor(context.getResources().getColor(R.color.app_white));
                fourthTab.setBackgroundResource(R.color.app_white);
                fourthTab.setTextColor(context.getResources().getColor(R.color.font_black));
                secondTab.setBackgroundResource(R.color.app_white);
                secondTab.setTextColor(context.getResources().getColor(R.color.font_black));
                firstTab.setBackgroundResource(R.color.app_white);
                firstTab.setTextColor(context.getResources().getColor(R.color.font_black));
                break;
            case R.id.cpuProcessor_layout:
                selectedTab = 3;
                fourthTab.setBackgroundResource(R.drawable.sel_top_tap);
                fourthTab.setTextColor(context.getResources().getColor(R.color.app_white));
                firstTab.setBackgroundResource(R.color.app_white);
                firstTab.setTextColor(context.getResources().getColor(R.color.font_black));
                secondTab.setBackgroundResource(R.color.app_white);
                secondTab.setTextColor(context.getResources().getColor(R.color.font_black));
                thirdTab.setBackgroundResource(R.color.app_white);
                thirdTab.setTextColor(context.getResources().getColor(R.color.font_black));
                break;
        }

        // The listener gets the new index, 0 to 3. Without a listener a tap only restyles the
        // labels.
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(selectedTab);
        }
    }

    /**
     * May be replaced at any time; passing null silences notifications.
     */
    public void setTabChangeListener(ViewBottomNavigation.OnTabChangeListener listener) {
        tabChangeListener = listener;
    }
}
