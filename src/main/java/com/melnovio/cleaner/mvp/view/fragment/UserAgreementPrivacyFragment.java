/*
 * Shows a non-cancelable dialog that must be answered before the user goes on. One check box gates
 * the agree button. Tapping agree stores the choice, starts crash reporting, posts Toggle(true)
 * and dismisses. Tapping disagree shows a toast and posts Toggle(false) but leaves the dialog
 * open. The two text links open the user-agreement and privacy screens. Clicks reach onViewClicked
 * through the ButterKnife binding class. Each action also records an analytics event tagged
 * firstin or UnFirstin, depending on whether it is the first time.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melnovio.cleaner.MyApplication;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.base.BaseDialogFragment;
import com.melnovio.cleaner.model.Toggle;
import org.greenrobot.eventbus.EventBus;
import com.melnovio.cleaner.mvp.view.activity.SecurityPrivacyActivity;
import com.melnovio.cleaner.mvp.view.activity.UserPrivacyActivity;
import com.melnovio.cleaner.support.AppPrefs;

public class UserAgreementPrivacyFragment extends BaseDialogFragment {
    public TextView tvUserAgreement;
    public TextView tvPrivacy;
    public TextView tvDisAgreement;
    public TextView tvAgreement;
    public CheckBox cbAgree;

    public static UserAgreementPrivacyFragment newInstance(boolean isFromDialog) {
        UserAgreementPrivacyFragment fragment = new UserAgreementPrivacyFragment();
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_agreement;
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void initListeners(View view) {
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // agreed mirrors the box, and onViewClicked reads it to decide whether agree is
                // allowed.
                agreed = isChecked;
                // White text on the selected background when checked, grey on the normal
                // background otherwise.
                tvAgreement.setTextColor(Color.parseColor(agreed ? "#ffffff" : "#c1c1c1"));
                tvAgreement.setBackgroundResource(agreed ? R.drawable.shape_privacy_agree_selected : R.drawable.anquan_guanli_button_normal);
            }
        });
    }

    @Override
    public void initData() {
    }


    /**
     * Starts false, so the agree button is refused until the box is checked.
     */
    public boolean agreed;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The "ifFirst" value is "firstin" when checkAndMarkClassShown returns true and
        // "UnFirstin" otherwise.
        StatisticsHelper.trackEvent("UAPPShow", "ifFirst", checkAndMarkClassShown()?"firstin":"UnFirstin");
        // Together these stop both an outside touch and the back key from closing the dialog, so
        // only the agree path dismisses it.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Called only from the click listeners set in UserAgreementPrivacyFragment_ViewBinding; the
     * switch picks the action by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_user_agreement:
                UserPrivacyActivity.start(getActivity());
                StatisticsHelper.trackEvent("UAPPUserAgreement", "ifFirst", checkAndMarkViewShown(view.getId())?"firstin":"UnFirstin");
                break;
            case R.id.tv_privacy:
                SecurityPrivacyActivity.start(getActivity());
                StatisticsHelper.trackEvent("UAPPPrivacyPolicy", "ifFirst", checkAndMarkViewShown(view.getId())?"firstin":"UnFirstin");
                break;
            case R.id.tv_dis_agreement:
                // The disagree path does not dismiss, so the dialog stays up after Toggle(false)
                // is posted.
                Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.tip_remove_app), Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                EventBus.getDefault().post(new Toggle(false));
                StatisticsHelper.trackEvent("UAPPDisagree", "ifFirst", checkAndMarkViewShown(view.getId())?"firstin":"UnFirstin");
                break;
            case R.id.tv_agreement:
                // An unchecked box stops here with a toast; nothing is saved, posted or tracked.
                if (!agreed) {
                    Toast toast1 = Toast.makeText(getContext(), "请仔细阅读并勾选我已阅读", Toast.LENGTH_SHORT);
                    toast1.show();
                    VdsAgent.showToast(toast1);
                    return;
                }
                // The agreement is saved before crash reporting starts and before Toggle(true) is
                // posted.
                AppPrefs.saveAgreePrivacy("Agree");
                // Crash reporting (and push) of a market channel waits for this agreement.
                ((MyApplication) getActivity().getApplication()).initCrashReporting();
                EventBus.getDefault().post(new Toggle(true));
                StatisticsHelper.trackEvent("UAPPConfirm", "ifFirst", checkAndMarkViewShown(view.getId())?"firstin":"UnFirstin");
                // Dismissal comes last, after the stored flag, crash-reporting start, event and
                // tracking.
                dismiss();
                break;
            default:
                break;
        }
    }
}
