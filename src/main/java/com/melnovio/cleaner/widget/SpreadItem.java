/*
 * A row that shows a loading spinner until a size is known, then shows that size with checkboxes
 * to choose it. The itemType attribute read in initView decides the layout. Type 1, the default,
 * shows a main row with an arrow that opens and closes a sub row; type 0 hides the main row and
 * shows only the sub row. setSize ends the loading state: it stops the spinner, reveals the
 * checkbox and, for a positive size, wires click and check listeners. For type 1 it also opens the
 * sub row and reports the size to the OnChosenListener. The two checkboxes mirror each other, and
 * changes on the main one report +size or -size so the host can keep a running total.
 */
package com.melnovio.cleaner.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.format.SizeFormatter;
import com.melnovio.cleaner.util2.DisplayUtils;
import com.melnovio.cleaner.widget.circularprogress.CircularProgressDrawable;

import java.util.HashMap;
import java.util.Map;

public class SpreadItem extends RelativeLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * 0 means collapsed and 1 means open. toggleExpanded flips it, and only type 1 uses it.
     */
    public int expanded = 0;
    /**
     * Overwritten in initView from the itemType attribute, which defaults to 1.
     */
    public int type = 0;

    /**
     * The last positive value passed to setSize, otherwise 0; it is the amount reported when the
     * checkboxes change.
     */
    public double size = 0;
    /**
     * Only setSize fills it, for type 1, with a single entry keyed by subCheckBox.
     */
    public Map<View, Double> subItemSizes = new HashMap<>();

    public RelativeLayout mainItemLayout;
    public TextView titleText;
    public TextView mainSizeText;
    public CheckBox mainCheckBox;
    public ImageView mainProgressView;
    public CircularProgressDrawable mainProgressDrawable;
    public RelativeLayout subItemLayout;
    public ImageView iconView;
    public TextView descriptionText;
    public TextView extraText;
    public TextView subItemSizeText;
    public CheckBox subCheckBox;
    public ImageView subProgressView;
    public CircularProgressDrawable subProgressDrawable;
    public ImageView arrowIcon;

    /**
     * setOnClickListener is overridden to store the listener here, so it fires only through
     * onClick from the inner rows and receives this item. onClick calls it without a null check.
     */
    public OnClickListener clickListener;
    public OnChosenListener chosenListener;

    public SpreadItem(Context context) {
        this(context, null);
    }

    public SpreadItem(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SpreadItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // In type 1 a tap on the main row toggles the sub row instead of reporting a click.
            case R.id.main_item:
                if (type == 1)
                    toggleExpanded();
                else
                    clickListener.onClick(this);
                break;
            case R.id.sub_item:
                clickListener.onClick(this);
                break;
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public void setChosenListener(OnChosenListener listener) {
        chosenListener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each branch sets the other checkbox. CompoundButton notifies only on a real state
        // change, so the mirroring stops after one hop. For example, unchecking the sub box sets
        // the main box to false; the main branch then updates the texts and reports -size, and its
        // setChecked on the already unchecked sub box fires nothing.
        switch (buttonView.getId()) {
            case R.id.item_main_chosen_checkbox:
                subCheckBox.setChecked(isChecked);
                if (isChecked) {
                    setMainItemChosenSizeText(size);
                    Double d = subItemSizes.get(subCheckBox);
                    if (d != null)
                        setSubItemChosenSizeText(d);
                    // Only the main branch reports to chosenListener, with no null check, so a
                    // listener must be set before the checkboxes become active.
                    chosenListener.onChosen(this, size);
                } else {
                    setMainItemChosenSizeText(0);
                    setSubItemChosenSizeText(0);
                    chosenListener.onChosen(this, -size);
                }
                break;
            // Reports nothing itself; the report comes from the main branch, triggered by
            // mainCheckBox.setChecked.
            case R.id.item_sub_chosen_checkbox:
                mainCheckBox.setChecked(isChecked);
                if (isChecked) {
                    Double d = subItemSizes.get(subCheckBox);
                    if (d != null)
                        setSubItemChosenSizeText(d);
                    setMainItemChosenSizeText(size);
                } else {
                    setMainItemChosenSizeText(0);
                    setSubItemChosenSizeText(0);
                }
                break;
        }
    }

    public void setSize(double size) {
        // Stops the spinner of whichever row this type shows and puts its checkbox in its place.
        if (type == 1) {
            mainProgressDrawable.stop();
            mainProgressView.setVisibility(View.INVISIBLE);
            mainCheckBox.setVisibility(View.VISIBLE);
        } else {
            subProgressDrawable.stop();
            subProgressView.setVisibility(View.INVISIBLE);
            subCheckBox.setVisibility(View.VISIBLE);
        }
        // A size of zero or less leaves the listeners unwired, so the row stays inert. Type 1 also
        // makes the main checkbox non-clickable and unchecks it.
        if (size > 0) {
            this.size = size;
            if (type == 1) {
                // The main-row click is wired only further down, so expanded is still 0 here
                // unless toggleExpanded was called from outside; the toggle therefore opens the
                // sub row.
                toggleExpanded();
                setMainItemChosenSizeText(size);
                mainItemLayout.setOnClickListener(this);
                mainCheckBox.setOnCheckedChangeListener(this);
                setSubItemChosenSizeText(size);
                subCheckBox.setOnCheckedChangeListener(this);
                // Stores the size so that checking again can restore the sub row's text after an
                // uncheck has set it to 0.
                subItemSizes.put(subCheckBox, size);
                // Reports the full size as chosen right away.
                if (chosenListener != null)
                    chosenListener.onChosen(this, size);
            } else {
                setSubItemChosenSizeText(size);
                subItemLayout.setOnClickListener(this);
            }
        } else {
            if (type == 1) {
                setMainItemChosenSizeText(0);
                mainCheckBox.setClickable(false);
                mainCheckBox.setChecked(false);
            } else
                setSubItemChosenSizeText(0);
        }
    }

    public void updateSubItemSize(double size) {
        // Applies to type 0 only. A positive size shows in the chosen format; any other value
        // falls back to the stored size, shown plainly.
        if (type == 1)
            return;
        if (size > 0)
            subItemSizeText.setText(String.format(getContext().getString(R.string.format_chosen), SizeFormatter.formatSize(size)));
        else
            subItemSizeText.setText(SizeFormatter.formatSize(this.size));
    }

    private void setMainItemChosenSizeText(double size) {
        // Only positive values get the chosen format; 0 shows as the plain formatted zero.
        if (size > 0)
            mainSizeText.setText(String.format(getContext().getString(R.string.format_chosen), SizeFormatter.formatSize(size)));
        else
            mainSizeText.setText(SizeFormatter.formatSize(size));
    }

    public void setSubItemChosenSizeText(double size) {
        // The sub row text never uses the chosen format here.
        subItemSizeText.setText(SizeFormatter.formatSize(size));
    }

    public void toggleExpanded() {
        // Type 0 has no main row, so there is nothing to toggle.
        if (type == 0)
            return;
        expanded ^= 1;
        updateArrow();
    }

    public final void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_spread, this);
        mainItemLayout = view.findViewById(R.id.main_item);
        arrowIcon = view.findViewById(R.id.main_item_arrow);
        titleText = view.findViewById(R.id.item_main_title);
        mainSizeText = view.findViewById(R.id.item_main_chosen);
        mainCheckBox = view.findViewById(R.id.item_main_chosen_checkbox);
        mainProgressView = view.findViewById(R.id.item_main_chosen_loading);
        subItemLayout = view.findViewById(R.id.sub_item);
        iconView = view.findViewById(R.id.item_sub_icon);
        descriptionText = view.findViewById(R.id.item_sub_title);
        extraText = view.findViewById(R.id.item_sub_extra);
        subItemSizeText = view.findViewById(R.id.item_sub_chosen);
        subCheckBox = view.findViewById(R.id.item_sub_chosen_checkbox);
        subProgressView = view.findViewById(R.id.item_sub_chosen_loading);

        // The TypedArray is recycled right after reading. itemType defaults to 1 when the
        // attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpreadItem);
        String title = a.getString(R.styleable.SpreadItem_spreadTitle);
        String description = a.getString(R.styleable.SpreadItem_spreadText);
        String extra = a.getString(R.styleable.SpreadItem_spreadExtra);
        Drawable icon = a.getDrawable(R.styleable.SpreadItem_spreadIcon);
        type = a.getInt(R.styleable.SpreadItem_itemType, 1);
        a.recycle();

        if (!TextUtils.isEmpty(title))
            titleText.setText(title);
        if (!TextUtils.isEmpty(description))
            descriptionText.setText(description);
        if (!TextUtils.isEmpty(extra))
            extraText.setText(extra);
        else {
            extraText.setVisibility(GONE);
            descriptionText.setTextSize(17);
            RelativeLayout.LayoutParams lp = (LayoutParams) descriptionText.getLayoutParams();
            lp.topMargin = 0;
            lp.addRule(CENTER_VERTICAL);
        }
        if (icon != null)
            iconView.setImageDrawable(icon);
        // Here expanded is 0, so for type 1 this hides the sub row and shows the collapsed arrow.
        updateArrow();
        // Both types start with a running spinner and a hidden checkbox; only setSize reverses
        // that.
        if (type == 1) {
            mainSizeText.setText(SizeFormatter.formatSize(size));
            subItemSizeText.setText(SizeFormatter.formatSize(size));
            mainProgressDrawable = new CircularProgressDrawable(Color.parseColor("#FF16C994"), DisplayUtils.dpToPx(2));
            mainProgressDrawable.start();
            mainProgressView.setImageDrawable(mainProgressDrawable);
            mainCheckBox.setVisibility(View.INVISIBLE);
        } else {
            subItemSizeText.setText(SizeFormatter.formatSize(size));
            subProgressDrawable = new CircularProgressDrawable(Color.parseColor("#FF16C994"), DisplayUtils.dpToPx(2));
            subProgressDrawable.start();
            subProgressView.setImageDrawable(subProgressDrawable);
            subCheckBox.setVisibility(View.INVISIBLE);
            mainItemLayout.setVisibility(View.GONE);
            subItemLayout.setVisibility(View.VISIBLE);
            // Type 0 swaps the checkbox's button drawable for a background drawable.
            subCheckBox.setButtonDrawable(null);
            subCheckBox.setBackgroundResource(R.drawable.icon_ink_checked);
        }
    }

    public final void updateArrow() {
        // For type 0, initView sets row visibility once; only type 1 follows expanded.
        if (type == 1) {
            arrowIcon.setImageResource(expanded == 0 ? R.drawable.ink_btn_collapsed : R.drawable.ink_btn_expanded);
            subItemLayout.setVisibility(expanded == 0 ? GONE : VISIBLE);
        }
    }

    public interface OnChosenListener {
        /**
         * size is signed: positive when the item is chosen and negative when it is unchosen.
         */
        void onChosen(View item, double size);
    }
}
