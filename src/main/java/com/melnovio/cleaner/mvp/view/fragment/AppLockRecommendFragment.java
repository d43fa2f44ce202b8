/*
 * Offers a list of apps to lock and lets the user pick them. It also walks the user through two
 * system permissions, overlay and usage access. reloadApps on the presenter feeds showApps, which
 * counts the checked items into selectedCount; each item tap moves that count by one, and the lock
 * button's background follows whether it is above zero. The lock button saves the checked packages
 * to AppLockManager and switches to the set-password screen. refreshPermissionState rebuilds the
 * permission panel. It runs from initListeners, one second after every onResume, and on the result
 * for request code 11. The request flags make each refresh after a permission button log a granted
 * or refused event once.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentetec.common.ui.widget.ripple.RippleTextView;
import com.zentetec.common.utils.thread.ThreadPool;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.apps.AppLockManager;
import com.melnovio.cleaner.bean.AppInfo;
import com.melnovio.cleaner.permission.PermissionHelper;
import com.melnovio.cleaner.permission.ToastUtils;
import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.model.UnAndInstallEvent;
import org.greenrobot.eventbus.Subscribe;
import com.melnovio.cleaner.recycler.ItemListAdapter;
import com.melnovio.cleaner.recycler.ItemViewHolder;
import com.melnovio.cleaner.log.Logger2;
import com.gyf.immersionbar.ImmersionBar;
import com.melnovio.cleaner.presenter.AppLockPresenter;
import com.melnovio.cleaner.contract.IAppLockView;
import com.melnovio.cleaner.support.AppInfoCache;
import com.melnovio.cleaner.util2.DisplayUtils;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

public class AppLockRecommendFragment extends BaseMvpFragment implements IAppLockView {

    /**
     * Pixel gap above every row, converted once from 12dp.
     */
    public static final int ITEM_TOP_OFFSET = DisplayUtils.dpToPx(12.0F);

    public RecyclerView mRvAppList;
    public View mScrollView;
    public View mLoadingView;

    /**
     * The lock button. updateLockButton swaps its background between the clickable and unclickable
     * drawables.
     */
    public RippleTextView mBtnView;
    public View mLayoutPermission;
    public TextView tvRecommendTitle;

    public TextView mTvPermission1;
    public TextView mTvPermission2;

    public List<AppInfo> appList = new ArrayList<>();

    /**
     * Number of checked items in appList. showApps resets it and item taps move it by one;
     * onLockUpBtnClick refuses to proceed while it is zero or less.
     */
    public int selectedCount;
    /**
     * This flag and usagePermissionRequested are set by the permission buttons and cleared at the
     * end of refreshPermissionState. Only the first refresh after a request logs a result.
     */
    public boolean overlayPermissionRequested;
    /**
     * Usage access state captured in initData. refreshPermissionState loads AppInfoCache while
     * access is granted now but was not at that time.
     */
    public boolean usagePermissionGranted;
    public boolean usagePermissionRequested;


    public ItemListAdapter adapter;

    public AppLockPresenter appLockPresenter;

    @Override
    public void createPresenters(List<Presenter> presenters) {
        presenters.add(appLockPresenter = new AppLockPresenter(getContext()));
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }

    @Override
    public void initData() {
        // The permission state is captured before the reload starts.
        usagePermissionGranted = hasUsageStatsPermission();
        appLockPresenter.reloadApps();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_lock_recommend;
    }

    @Override
    public void initViews(View mRootView) {
    }

    @Override
    public void initListeners(View mRootView) {
        mBtnView.setMask(R.drawable.rectangle_btn_unclickable_bg);
        // First permission check, made as soon as the views are bound.
        refreshPermissionState();
    }

    @Override
    public void showApps(List<AppInfo> appList) {
        this.appList = appList;

        // Counts the checked items afresh, so a reload does not add to the old count.
        selectedCount = 0;
        // Example: five apps with two checked give selectedCount 2, a title formatted with 2, and
        // the clickable button background.
        for (AppInfo info : this.appList) {
            if (info.isChecked()) {
                selectedCount++;
            }
        }

        mBtnView.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);

        // The title is set only here, so it shows the count from the latest load, not from later
        // taps.
        tvRecommendTitle.setText(getResources().getString(R.string.app_lock_recommend_title, selectedCount));
        updateLockButton(selectedCount > 0);

        // The adapter, layout manager and decoration are built only once; later loads only swap
        // items, so decorations do not stack.
        if (adapter == null) {
            adapter = new ItemListAdapter<AppInfo, ItemViewHolder>(R.layout.item_app_lock_manager, this.appList) {

                @Override
                public void convert(@NonNull ItemViewHolder helper, AppInfo item) {
                    helper.setText(R.id.tv_app_name, item.getAppName());
                    helper.setText(R.id.tv_app_desc, item.getAppDesc());
                    if (item.isChecked()) {
                        helper.setImageResource(R.id.iv_check, R.drawable.ic_checkbox_checked);
                    } else {
                        helper.setImageResource(R.id.iv_check, R.drawable.ic_checkbox_unchecked);
                    }
                }
            };

            adapter.setOnItemClickListener(new ItemListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ItemListAdapter adapter, View view, int position) {
                    // Flips the flag on the shared AppInfo and keeps selectedCount in step.
                    // Example: count 1, untick one app, count 0, and the button turns to the
                    // unclickable background.
                    AppInfo appInfo = AppLockRecommendFragment.this.appList.get(position);
                    appInfo.setChecked(!appInfo.isChecked());
                    if (appInfo.isChecked()) {
                        selectedCount++;
                    } else {
                        selectedCount--;
                    }
                    updateLockButton(selectedCount > 0);

                    if (appInfo.isChecked()) {
                        ((ImageView) view.findViewById(R.id.iv_check)).setImageResource(R.drawable.ic_checkbox_checked);
                    } else {
                        ((ImageView) view.findViewById(R.id.iv_check)).setImageResource(R.drawable.ic_checkbox_unchecked);
                    }
                }
            });

            // Vertical scrolling of the list itself is switched off by returning false.
            mRvAppList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            mRvAppList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.top = ITEM_TOP_OFFSET;

                }
            });

            mRvAppList.setAdapter(adapter);
        } else {
            adapter.setItems(this.appList);
        }
    }

    public void onBackClick() {
        handleBack();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnAndInstallEnvent(UnAndInstallEvent appConfig) {
        // Any install or uninstall event reloads the list, and showApps then recounts
        // selectedCount from the new flags.
        appLockPresenter.reloadApps();
    }

    public void onLockUpBtnClick() {
        // With nothing selected, a toast is shown and the method stops, so nothing is saved and
        // the screen does not change.
        if (selectedCount <= 0) {
            ToastUtils.showToastRes(R.string.app_lock_start);
            return;
        }
        // Collects the package names of checked apps; the set holds each name only once.
        Set<String> skipPackages = new HashSet<>();

        for (AppInfo appInfo : appList) {
            if (appInfo.isChecked()) {
                skipPackages.add(appInfo.getPackageName());
            }
        }

        // The selection is stored before switching to the password setup screen.
        AppLockManager.getInstance().saveLockedPackages(skipPackages);
        ((BaseMvpActivity) getActivity()).switchFragment(this, AppLockSetPasswordFragment.newInstance());

        StatisticsHelper.trackEvent("appLockBtnClick");
    }

    /**
     * Only the background changes; the selectedCount check in onLockUpBtnClick is what blocks
     * locking with no selection.
     */
    public final void updateLockButton(boolean enabled) {
        if (enabled) {
            mBtnView.setBackgroundResource(R.drawable.rectangle_btn_clickable_bg);
        } else {
            mBtnView.setBackgroundResource(R.drawable.rectangle_btn_unclickable_bg);
        }
    }

    public void onRequestFirstPermissionClick() {
        // Marks the overlay request so the next refresh reports whether it was granted.
        overlayPermissionRequested = true;
        PermissionHelper.openPermissionPage(getContext());
        StatisticsHelper.trackEvent("sysPermissionPageShow"
                , new String[]{"functionItem", "appLock"});
    }

    public void onRequestSecondPermissionClick() {
        usagePermissionRequested = true;

        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // Request code 11 is matched in onActivityResult, which refreshes the panel. The guide
        // activity is started right after, on top of the settings screen.
        startActivityForResult(intent, 11);

        startActivity(new Intent(getActivity(), PermissionGuideActivity.class));

        StatisticsHelper.trackEvent("sysPermissionPageShow", new String[]{"functionItem", "appLock"});
    }

    public final void refreshPermissionState() {
        // Returns early while mTvPermission1 is null, for example when a refresh comes before the
        // views are bound.
        if (mTvPermission1 == null) {
            return;
        }
        boolean permission1Granted;
        boolean permission2Granted;

        // Calls AppInfoCache.loadAppInfo while usage access is granted now but
        // usagePermissionGranted, captured in initData, is false.
        if ((hasUsageStatsPermission() && !usagePermissionGranted)) {
            AppInfoCache.loadAppInfo(getActivity());
        }

        // A granted permission turns its row into a disabled green confirmation. A missing one
        // leaves a clickable blue button that opens settings.
        if (hasOverlayPermission()) {
            mTvPermission1.setEnabled(false);
            mTvPermission1.setClickable(false);
            mTvPermission1.setText(R.string.permission_ok);
            mTvPermission1.setBackgroundResource(R.drawable.green_corner_bg);
            permission1Granted = true;

            // The result is logged only when this refresh follows the user's tap on the overlay
            // button.
            if (overlayPermissionRequested) {
                StatisticsHelper.trackEvent("sysPermissionResult"
                        , new String[]{"functionItem", "appLock"
                        , "permissionResult", "allow"
                        , "permissionItem", "float"});
                Logger2.log("EVENT_SYSPERMISSIONRESULT", "hasPermission: " + hasOverlayPermission());
            }

        } else {
            mTvPermission1.setEnabled(true);
            mTvPermission1.setClickable(true);
            mTvPermission1.setText(R.string.permission_goto_settings);
            mTvPermission1.setBackgroundResource(R.drawable.blue_corner_bg);
            permission1Granted = false;

            if (overlayPermissionRequested) {
                StatisticsHelper.trackEvent("sysPermissionResult"
                        , new String[]{"functionItem", "appLock"
                        , "permissionResult", "reject"
                        , "permissionItem", "float"});
                Logger2.log("EVENT_SYSPERMISSIONRESULT", "hasPermission: " + hasOverlayPermission());
            }
        }

        if (hasUsageStatsPermission()) {
            mTvPermission2.setEnabled(false);
            mTvPermission2.setClickable(false);
            mTvPermission2.setText(R.string.permission_ok);
            mTvPermission2.setBackgroundResource(R.drawable.green_corner_bg);
            permission2Granted = true;

            if (usagePermissionRequested) {
                StatisticsHelper.trackEvent("sysPermissionResult"
                        , new String[]{"functionItem", "appLock"
                        , "permissionResult", "allow"
                        , "permissionItem", "app_usage"});
                Logger2.log("EVENT_SYSPERMISSIONRESULT", "hasUsagePermission: " + hasUsageStatsPermission());
            }
        } else {
            mTvPermission2.setEnabled(true);
            mTvPermission2.setClickable(true);
            mTvPermission2.setText(R.string.permission_goto_settings);
            mTvPermission2.setBackgroundResource(R.drawable.blue_corner_bg);
            permission2Granted = false;

            if (usagePermissionRequested) {
                StatisticsHelper.trackEvent("sysPermissionResult"
                        , new String[]{"functionItem", "appLock"
                        , "permissionResult", "reject"
                        , "permissionItem", "app_usage"});
                Logger2.log("EVENT_SYSPERMISSIONRESULT", "hasUsagePermission: " + hasUsageStatsPermission());
            }

        }
        // The panel is hidden only when both permissions are granted; either one missing keeps it
        // shown.
        if (permission1Granted && permission2Granted) {
            showPermissionLayout(false);
        } else {
            showPermissionLayout(true);
        }

        // Both flags are reset, so the delayed refresh from the next onResume does not log the
        // same result again.
        usagePermissionRequested = false;
        overlayPermissionRequested = false;
    }

    public final void showPermissionLayout(boolean show) {
        // The show event is logged only on a change from GONE to visible, not on each refresh
        // while the panel stays shown.
        if (show && mLayoutPermission.getVisibility() == View.GONE) {
            StatisticsHelper.trackEvent("permissionPageShow"
                    , new String[]{"functionItem", "appLock"});
        }

        mLayoutPermission.setVisibility(show ? View.VISIBLE : View.GONE);

    }

    public final boolean hasOverlayPermission() {
        return PermissionHelper.requestOverlayPermission(getActivity());
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public final boolean hasUsageStatsPermission() {
        AppOpsManager appOps = (AppOpsManager) getActivity()
                .getSystemService(Context.APP_OPS_SERVICE);
        // On SDK 21 or lower the app-ops check is skipped and mode stays 0, which is MODE_ALLOWED,
        // so the method reports true there.
        int mode = 0;
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
            mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), AppContext.getPackageName());
        }
        return (mode == AppOpsManager.MODE_ALLOWED);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Scheduled on every resume, including the return from the settings screens, so the panel
        // reflects changes made there.
        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                // Re-check the permissions after a short delay
                refreshPermissionState();
            }
        }, 1000L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11, the usage access settings request, triggers a refresh; other codes
        // are ignored.
        switch (requestCode) {
            case 11:
                refreshPermissionState();
                break;
            default:
                break;
        }
    }

}
