/*
 * Screen whose click handler either calls PermissionHelper.openPermissionSettings and leaves, or
 * swaps itself for another feature fragment through the hosting activity. Its lifecycle hooks are
 * empty. Taps arrive from the binding class, which calls onViewClicked with the tapped view.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.contract.BackPressHandler;
import com.melnovio.cleaner.permission.PermissionHelper;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.util.List;

public class GetMorePromissionFragment extends BaseMvpFragment implements BackPressHandler {
    @Override
    public void createPresenters(List<Presenter> presenters) {

    }

    @Override
    public int getLayoutId() {
        return 2131492983;
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void initListeners(View view) {

    }

    @Override
    public void initData() {

    }

    /**
     * Does nothing when getActivity returns null or returns an activity that is not a
     * BaseMvpActivity, because the instanceof check fails in both cases.
     */
    public void openFragment(BaseMvpFragment fragment) {
        FragmentActivity act = getActivity();
        if (act instanceof BaseMvpActivity) {
            ((BaseMvpActivity) act).switchFragment(this, fragment);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // These are the ids the binding wires up as closeView, linearMoreView,
            // promissionOpenView, phoneSoftwareView, phoneAccelerateView and
            // turnDownTemperatureView.
            case 2131296524:
                handleBack();
                break;
            case 2131296656:
            // Both of these ids open the settings first and then leave the page through
            // handleBack.
            case 2131296776:
                PermissionHelper.openPermissionSettings(getContext());
                handleBack();
                break;
            case 2131296763:
                openFragment(SoftwareManagementFragment.newInstance());
                break;
            case 2131296762:
                openFragment(PhoneAccelerationFragment.newInstance());
                break;
            case 2131296985:
                openFragment(PhoneCoolingFragment.newInstance("MorePermissionPage"));
                break;
            default:
                break;
        }
    }
}
