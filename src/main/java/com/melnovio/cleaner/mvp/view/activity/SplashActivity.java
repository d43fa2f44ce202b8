/*
 * Decides at launch whether the user must first accept the agreement and privacy terms. If nothing
 * is stored, a dialog appears that cannot be dismissed by back or an outside touch; otherwise the
 * app goes straight to MainActivity. Acceptance arrives later as a Toggle event, which leads to
 * the same goToMain path.
 */
package com.melnovio.cleaner.mvp.view.activity;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.wifimodel.Presenter;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.model.Toggle;
import org.greenrobot.eventbus.Subscribe;
import com.melnovio.cleaner.mvp.view.fragment.UserAgreementPrivacyFragment;
import com.melnovio.cleaner.support.AppPrefs;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseMvpActivity {
    @Override
    public void createPresenters(List<Presenter> presenters) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        // isEmpty is true for both null and "", so only a stored non-empty string skips the
        // dialog.
        if (TextUtils.isEmpty(AppPrefs.getPrivacyAgreement())) {
            DialogFragment fragment = UserAgreementPrivacyFragment.newInstance(true);
            fragment.setCancelable(false);
            FragmentManager fm = getSupportFragmentManager();
            fragment.show(fm, "userAgreementPrivacyFragment");
            VdsAgent.showDialogFragment(fragment,fm,"userAgreementPrivacyFragment");
        } else {
            AppPrefs.saveAgreePrivacy("Agree");
            goToMain();
        }
    }

    public void goToMain() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        // finish removes the splash from the back stack, so pressing back in MainActivity leaves
        // the app instead of returning here.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAgreeEvent(Toggle flag) {
        if (flag.isFlag()) {
            goToMain();
        }
    }
}
