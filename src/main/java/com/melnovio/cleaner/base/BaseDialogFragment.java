/*
 * Base for dialog fragments. onCreateView inflates the subclass layout and binds it with
 * ButterKnife, then calls initListeners, initViews and initData in that order; onDestroyView
 * releases the binding. onViewCreated removes the dialog's title and gives its window a
 * transparent background. The check-and-mark helpers keep one-time flags in global preferences.
 * Each flag is keyed by the class's simple name, and per-view flags also append the view's
 * resource entry name.
 */
package com.melnovio.cleaner.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melnovio.cleaner.permission.SpHelper;

public abstract class BaseDialogFragment extends DialogFragment {
    public Unbinder unbinder;

    /**
     * The key joins the class key and the entry name with no separator, e.g. a class named
     * TipDialog with view id btn_ok gives TipDialogbtn_ok.
     */
    public String getViewKey(int viewId) {
        return getClassKey() + getResources().getResourceEntryName(viewId);
    }

    // Returns true only the first time, then stores the flag as false.
    public boolean checkAndMarkViewShown(int viewId) {
        boolean first = SpHelper.getGlobal().getBoolean(getViewKey(viewId), true);
        if (first) {
            markViewShown(viewId);
        }
        return first;
    }

    public final void markViewShown(int viewId) {
        SpHelper.getGlobal().putBoolean(getViewKey(viewId), false);
    }

    public String getClassKey() {
        return getClass().getSimpleName();
    }

    /**
     * Same first-time rule, but with one flag per dialog class; two classes with the same simple
     * name in different packages would share it.
     */
    public boolean checkAndMarkClassShown() {
        boolean first = SpHelper.getGlobal().getBoolean(getClassKey(), true);
        if (first) {
            markClassShown();
        }
        return first;
    }

    public final void markClassShown() {
        SpHelper.getGlobal().putBoolean(getClassKey(), false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);

        initListeners(view);
        initViews(view);

        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Guards the case where no view was created, since unbinder is only set in onCreateView.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setStyle(STYLE_NO_FRAME, android.R.style.Theme);

        super.onViewCreated(view, savedInstanceState);
    }


    // Empty unless a dialog overrides them.
    public void initViews(View view) {
    }

    public void initListeners(View view) {
    }

    public abstract int getLayoutId();

    public void initData() {
    }
}
