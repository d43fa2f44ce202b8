/*
 * Wires UserAgreementPrivacyFragment's four text views and check box to the layout. It also routes
 * clicks on the four text views to target.onViewClicked. Each clickable view is kept in its own
 * field so unbind can remove its listener. The check box gets no click listener here, because the
 * fragment attaches a checked-change listener itself. unbind nulls every fragment field and every
 * kept view, and a second unbind throws.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melnovio.cleaner.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserAgreementPrivacyFragment_ViewBinding implements Unbinder {
    public UserAgreementPrivacyFragment target;

    /**
     * The four view fields keep the clickable views so unbind can detach their listeners after the
     * fragment fields are cleared.
     */
    public View view2131296770;
    public View view2131296769;
    public View view2131296428;
    public View view2131296427;

    @UiThread
    public UserAgreementPrivacyFragment_ViewBinding(final UserAgreementPrivacyFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; castView then checks the
        // type and assigns the field.
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'onViewClicked'");
        target.tvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
        view2131296770 = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before its re-enable runs, so
        // a double tap yields one onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onViewClicked'");
        target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
        view2131296769 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dis_agreement, "field 'tvDisAgreement' and method 'onViewClicked'");
        target.tvDisAgreement = Utils.castView(view, R.id.tv_dis_agreement, "field 'tvDisAgreement'", TextView.class);
        view2131296428 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
        target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        view2131296427 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Bound without a click listener; the fragment's initListeners adds the checked-change
        // handling.
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserAgreementPrivacyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind call throw at the check above.
        this.target = null;

        target.tvUserAgreement = null;
        target.tvPrivacy = null;
        target.tvDisAgreement = null;
        target.tvAgreement = null;
        target.cbAgree = null;

        // Listeners are removed through the kept views because the fragment's own fields are
        // already null here.
        view2131296770.setOnClickListener(null);
        view2131296770 = null;
        view2131296769.setOnClickListener(null);
        view2131296769 = null;
        view2131296428.setOnClickListener(null);
        view2131296428 = null;
        view2131296427.setOnClickListener(null);
        view2131296427 = null;
    }
}
