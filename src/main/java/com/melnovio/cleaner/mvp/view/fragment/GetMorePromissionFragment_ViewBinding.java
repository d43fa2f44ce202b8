/*
 * Attaches a debounced click listener to six views of the more-permissions layout, each forwarding
 * to the fragment's onViewClicked. It keeps a reference to each view so unbind can detach the
 * listeners. No fragment fields are assigned here, so the fragment learns which view was tapped
 * only from the view passed to onViewClicked. The constructor must run on the UI thread. unbind
 * may be called once; after that target is null and a further call throws.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GetMorePromissionFragment_ViewBinding implements Unbinder {
    /**
     * Used only as the already-unbound marker. The listeners capture the constructor parameter,
     * which shadows this field, not the field itself.
     */
    public GetMorePromissionFragment target;

    /**
     * Each of these fields holds a view only so unbind can remove that view's listener.
     */
    public View closeView;

    public View linearMoreView;

    public View turnDownTemperatureView;

    public View phoneAccelerateView;

    public View phoneSoftwareView;

    public View promissionOpenView;

    @UiThread
    public GetMorePromissionFragment_ViewBinding(final GetMorePromissionFragment target,
                                                 View source) {
        this.target = target;

        View view;
        // The description names only the method, because no field is bound from these views; it
        // shows up in the error if the id is missing from the layout.
        view = Utils.findRequiredView(source, 2131296524, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296656, "method 'onViewClicked'");
        linearMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296985, "method 'onViewClicked'");
        turnDownTemperatureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296762, "method 'onViewClicked'");
        phoneAccelerateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296763, "method 'onViewClicked'");
        phoneSoftwareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296776, "method 'onViewClicked'");
        promissionOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Checks the field directly with no local copy, because there are no fragment fields to
        // clear afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each removal drops an anonymous listener that holds the fragment, so these views no
        // longer keep it reachable.
        closeView.setOnClickListener(null);
        closeView = null;
        linearMoreView.setOnClickListener(null);
        linearMoreView = null;
        turnDownTemperatureView.setOnClickListener(null);
        turnDownTemperatureView = null;
        phoneAccelerateView.setOnClickListener(null);
        phoneAccelerateView = null;
        phoneSoftwareView.setOnClickListener(null);
        phoneSoftwareView = null;
        promissionOpenView.setOnClickListener(null);
        promissionOpenView = null;
    }
}
