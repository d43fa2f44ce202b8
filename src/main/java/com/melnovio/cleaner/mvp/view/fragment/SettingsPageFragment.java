/*
 * Settings screen that keeps a floating quick-clean switch in step with the overlay permission and
 * with the value stored by the CacheScanTask presenter. It also routes taps to the about, user
 * agreement, privacy, feedback mail and storage pages. The view fields are filled by
 * SettingsPageFragment_ViewBinding, whose switch listener sends every checked change to
 * handleSwitchStateChanged, including changes made in code. onResume, setUserVisibleHint and that
 * listener all end in setQuickCleanChecked, which saves the value and then sets the switch. The
 * red dot's first state comes from the newInstance argument, and the dot is hidden once quick
 * clean is on.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zentetec.common.utils.thread.ThreadPool;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.apps.AppLockManager;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.contract.Refreshable;
import com.melnovio.cleaner.lock.LockScreenController;
import com.melnovio.cleaner.mvp.view.activity.FloatPermissionDialogActivity;
import com.melnovio.cleaner.mvp.view.activity.SecurityPrivacyActivity;
import com.melnovio.cleaner.mvp.view.activity.UserPrivacyActivity;
import com.melnovio.cleaner.permission.PermissionHelper;
import com.melnovio.cleaner.presenter.CacheScanTask;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.util.List;

/**
 * 设置页面
 */
public class SettingsPageFragment extends BaseMvpFragment implements View.OnClickListener, Refreshable {

    public TextView tvTitle;

    public ImageView ivBack;

    public RelativeLayout layoutQuickClean;

    public RelativeLayout layoutUserContract;

    public RelativeLayout layoutPrivatePolicy;

    public RelativeLayout layoutAbout;

    public Switch switchQuickClean;

    public ViewGroup mAdContainerView;

    public ImageView ivRedDot;

    /**
     * Copied from the SETTINGSHOWREDOT argument in initListeners; false when the argument is
     * absent.
     */
    public boolean showRedDot;

    /**
     * Created in createPresenters and added to the presenter list, so it is null until that call;
     * every read or write of the stored quick-clean state goes through it.
     */
    public CacheScanTask quickCleanHelper;

    /**
     * When true, setUserVisibleHint treats the switch as on even if the stored state is off.
     */
    public boolean quickCleanPending = false;

    /**
     * Posted with no delay by postUiTask from initData and removed in onDestroyView, so a pending
     * run is dropped once the view is gone.
     */
    public Runnable uiTask = () -> {

    };

    /**
     * Opens a chooser of apps that handle ACTION_SENDTO for the mailto address, with the subject
     * preset; bound to the phone_mail view.
     */
    public void sendMail(){
        Uri uri = Uri.parse("mailto:feedback@mail.example");
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra(Intent.EXTRA_CC, "");
        it.putExtra(Intent.EXTRA_SUBJECT, "我要反馈");
        startActivity(Intent.createChooser(it, "请选择邮件类应用"));
    }

    /**
     * The flag is stored under SETTINGSHOWREDOT and read back in initListeners, which is where the
     * dot's visibility is first set.
     */
    public static SettingsPageFragment newInstance(boolean is_show_red_dot) {
        Bundle args = new Bundle();
        args.putBoolean("SETTINGSHOWREDOT", is_show_red_dot);
        SettingsPageFragment fragment = new SettingsPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void initData() {
        quickCleanHelper.setQuickClean(false);
        postUiTask();
    }

    @Override
    public void createPresenters(List<Presenter> presenters) {
        quickCleanHelper = new CacheScanTask(getContext());
        presenters.add(quickCleanHelper);
    }

    @Override
    public void initViews(View rootView) {
        // nothing to do
    }

    @Override
    public void initListeners(View rootView) {
        tvTitle.setText("设置");
        // Expects the arguments set by newInstance. Here the dot is made INVISIBLE rather than
        // GONE, so it keeps its space in the layout.
        showRedDot = getArguments().getBoolean("SETTINGSHOWREDOT", false);
        ivRedDot.setVisibility(showRedDot ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // 返回
            case R.id.iv_back:
                handleBack();
                break;
            // 悬浮窗清理内存
            case R.id.layout_quick_clean:
                // Flipping the switch fires its OnCheckedChangeListener, so a tap on the row has
                // the same effect as a tap on the switch and reaches handleSwitchStateChanged.
                switchQuickClean.setChecked(!switchQuickClean.isChecked());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Removed before super so uiTask cannot run against a view that is being torn down.
        removeUiTask();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        ivRedDot.setVisibility(View.INVISIBLE);
        StatisticsHelper.trackEvent("settingpageShow");//页面的显示

        // A false result from requestOverlayPermission forces the stored value off. Otherwise the
        // stored value decides, and the dot shows only while quick clean is off.
        if(!PermissionHelper.requestOverlayPermission(getActivity())){
            setQuickCleanChecked(false);
        } else {
            if (quickCleanHelper.isQuickCleanEnabled()) {
            } else {
                setQuickCleanChecked(false);
            }
            // Example: with the permission granted and isQuickCleanOn true, the switch ends
            // checked and the dot GONE. With it false, the switch is unchecked and the dot
            // VISIBLE, replacing the INVISIBLE set above.
            boolean enable = quickCleanHelper.isQuickCleanOn();
            setQuickCleanChecked(enable);
            setRedDotVisible(!enable);
        }
    }

    /**
     * 设置清理开关状态
     *
     * @param checked
     */
    public final void setQuickCleanChecked(boolean checked) {
        // setChecked below fires the switch listener when the state changes, which re-enters
        // handleSwitchStateChanged and calls this method again with the same value. That second
        // setChecked changes nothing, so the chain stops there.
        quickCleanHelper.saveQuickClean(checked);
        switchQuickClean.setChecked(checked);
    }

    /**
     * 关于我们页面
     */
    public void jumpAboutPage() {
        // The host activity must be a BaseMvpActivity, or the cast throws ClassCastException.
        AboutUsFragment fragment = AboutUsFragment.newInstance();
        ((BaseMvpActivity) getActivity()).switchFragment(SettingsPageFragment.this, fragment);
    }

    /**
     * 跳转开启悬浮框权限页面
     */
    public void jumpFloatPermissionPage() {
        FloatPermissionDialogActivity.start(getContext());
    }

    /**
     * app内存占用分析
     */
    public void onAppMemorySpaceAnalyzeClick(){
        // startActivity returns at once, so the flag and fragment switch below run while the
        // system storage screen opens on top.
        Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
        startActivity(intent);
        LockScreenController.getInstance().setVisible(true);
        // The app lock opens under the settings page: its set-up while no pattern is set, else the locked-app list.
        ((BaseMvpActivity) getActivity()).switchFragment(this, AppLockManager.getInstance().isPasswordEmpty() ? new AppLockRecommendFragment() : AppLockFragment.newInstance());
    }

    /**
     * 开关状态改变
     *
     * @param isChecked
     */
    public void handleSwitchStateChanged(boolean isChecked) {
        if (isChecked) {
            // 检查悬浮窗权限通过
            if(!PermissionHelper.requestOverlayPermission(getActivity())){
                    // Unchecking here re-enters handleSwitchStateChanged with false, which saves
                    // false again. The switch is already off by then, so nothing more fires before
                    // the permission page opens.
                    setQuickCleanChecked(false);
                    // 点击开启小窗功能没有开启权限，则跳转权限开启页面
                    jumpFloatPermissionPage();
            } else {
                // Reached from a tap or from setUserVisibleHint with the switch already checked,
                // so the setChecked inside makes no change and no listener fires again.
                setQuickCleanChecked(true);
                setRedDotVisible(false);
            }
        } else {
            setQuickCleanChecked(false);
        }
    }

    public void jumpUserContractPage() {
        UserPrivacyActivity.start(getActivity());
    }

    public void jumpPrivatePolicyPage() {
        SecurityPrivacyActivity.start(getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Either the stored state or quickCleanPending turns the switch on. The direct call
            // below then re-checks the permission even when setChecked made no change and so fired
            // no listener.
            boolean on = quickCleanHelper.isQuickCleanOn();
            switchQuickClean.setChecked(on || quickCleanPending);
            // 根据开关状态修改
            handleSwitchStateChanged(on || quickCleanPending);

            // Also tracked in onResume, so the page is counted on both paths to being shown.
            StatisticsHelper.trackEvent("settingpageShow");
        }
    }

    /**
     * 设置小红点是否可见
     *
     * @param visible
     */
    public void setRedDotVisible(boolean visible) {
        // ivRedDot is null after SettingsPageFragment_ViewBinding.unbind, so a call arriving then
        // does nothing.
        if (ivRedDot != null) {
            if (visible) {
                ivRedDot.setVisibility(View.VISIBLE);
            } else {
                // GONE, unlike the INVISIBLE used in initListeners and onResume, also frees the
                // dot's layout space.
                ivRedDot.setVisibility(View.GONE);
            }
        }
    }

    public final void removeUiTask() {
        ThreadPool.removeUITaskCallbacks(uiTask);
    }

    public final void postUiTask() {
        ThreadPool.runUITask(uiTask, 0L);
    }
}
