/*
 * Shows a list of apps, each with a lock toggle, and writes the checked ones back to
 * AppLockManager. AppLockPresenter loads the list, and showApps renders it. On the first call
 * showApps builds the adapter; on later calls it only swaps the items. Item taps and the check-all
 * button change the flags on the same AppInfo objects held in appList, so saveState reads exactly
 * what the user toggled. saveState runs on back and in onPause, and writes nothing while
 * AppLockManager reports an empty password. The settings button slides up a close panel with a
 * mask behind it, and touching the mask hides the panel again.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.bean.AppInfo;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.apps.AppLockManager;
import com.melnovio.cleaner.model.UnAndInstallEvent;
import org.greenrobot.eventbus.Subscribe;
import com.melnovio.cleaner.recycler.ItemListAdapter;
import com.melnovio.cleaner.recycler.ItemViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.melnovio.cleaner.presenter.AppLockPresenter;
import com.melnovio.cleaner.contract.IAppLockView;
import com.melnovio.cleaner.util2.DisplayUtils;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

public class AppLockFragment extends BaseMvpFragment implements IAppLockView {

    /**
     * Pixel gap placed above every row by the item decoration, converted once from 12dp when the
     * class loads.
     */
    public static final int ITEM_TOP_OFFSET = DisplayUtils.dpToPx(12.0F);

    /**
     * These view fields are assigned by AppLockFragment_ViewBinding and set back to null by its
     * unbind, so they hold views only while the binding is live.
     */
    public RecyclerView mRvAppList;
    public View mLoadingView;
    public View mScrollView;
    public ImageView mIvCheckAll;
    public View mViewCloseAppLock;
    public View mMaskView;

    public AppLockPresenter appLockPresenter;
    public ItemListAdapter adapter;
    /**
     * Mirrors the check-all icon; showApps recomputes it from the item flags and onCheckAllClick
     * flips it.
     */
    public boolean allChecked = true;
    /**
     * Item clicks look up positions in this list, and saveState reads its flags, so it must hold
     * the list the adapter is showing.
     */
    public List<AppInfo> appList = new ArrayList<>();

    public static AppLockFragment newInstance() {
        return new AppLockFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_lock;
    }

    @Override
    public void initViews(View mRootView) {

    }

    @Override
    public void initListeners(View mRootView) {
        // The mask is visible only while the close panel is shown, so touching anywhere on it
        // hides the panel.
        mMaskView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    showCloseView(false);
                // Returning false leaves the touch unconsumed, so it is not swallowed by the mask.
                return false;
            }
        });
        // The page-show event is logged each time listeners are set up, not when data arrives.
        StatisticsHelper.trackEvent("appLockPageShow");
    }

    @Override
    public void showApps(List<AppInfo> appList) {
        // Keeping the presenter's list object lets later toggles and saveState act on the same
        // AppInfo instances.
        this.appList = appList;

        // Any unchecked item clears allChecked. An empty list counts as all checked.
        allChecked = true;
        for (AppInfo info : this.appList) {
            if (!info.isChecked()) {
                allChecked = false;
                break;
            }
        }

        // The content is revealed and the loading view hidden only once a list arrives, so the
        // spinner stays until the first showApps.
        mScrollView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);

        if (allChecked) {
            mIvCheckAll.setImageResource(R.drawable.checked);
        } else {
            mIvCheckAll.setImageResource(R.drawable.unchecked);
        }

        // The adapter, layout manager and decoration are set up only once. Later loads go through
        // setItems, so no second decoration is added; a second one would add its top offset again.
        if (adapter == null) {
            adapter = new ItemListAdapter<AppInfo, ItemViewHolder>(R.layout.item_app_lock_manager, appList) {

                @Override
                public void convert(@NonNull ItemViewHolder helper, AppInfo item) {
                    helper.setText(R.id.tv_app_name, item.getAppName());
                    helper.setText(R.id.tv_app_desc, item.getAppDesc());
                    if (item.isChecked()) {
                        helper.setImageResource(R.id.iv_check, R.drawable.checked);
                    } else {
                        helper.setImageResource(R.id.iv_check, R.drawable.unchecked);
                    }
                }
            };

            adapter.setOnItemClickListener(new ItemListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ItemListAdapter adapter, View view, int position) {
                    // The position is resolved against the fragment's current appList, which
                    // showApps keeps as the same list handed to the adapter.
                    AppInfo appInfo = AppLockFragment.this.appList.get(position);
                    // Flips the lock flag in place and repaints only the tapped row's icon.
                    // Nothing is saved here; saveState persists the flag later.
                    appInfo.setChecked(!appInfo.isChecked());
                    if (appInfo.isChecked()) {
                        ((ImageView) view.findViewById(R.id.iv_check)).setImageResource(R.drawable.checked);
                        StatisticsHelper.trackEvent("closeOpenSingleAppLockBtnClick"
                                , new String[]{"appLockStatus", "open"});
                    } else {
                        ((ImageView) view.findViewById(R.id.iv_check)).setImageResource(R.drawable.unchecked);
                        StatisticsHelper.trackEvent("closeOpenSingleAppLockBtnClick"
                                , new String[]{"appLockStatus", "close"});
                    }

                }
            });

            // Vertical scrolling of the list itself is switched off by returning false from
            // canScrollVertically.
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
                    // Sets a fixed top inset on every row, the first one included.
                    outRect.top = ITEM_TOP_OFFSET;
                }
            });
            mRvAppList.setAdapter(adapter);
        } else {
            adapter.setItems(this.appList);
        }
    }

    @Override
    public void createPresenters(List<Presenter> presenters) {
        // Kept in a field so initData and the install event handler can ask it to load again.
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
        // Starts the load; the rows appear only when a list reaches showApps.
        appLockPresenter.loadApps();
    }

    /**
     * Saves before popping, so toggles made on this screen are written even though the fragment
     * goes away.
     */
    public void onBackClick() {
        saveState();
        popToRoot();
    }

    public void onSettingClick() {
        showCloseView(true);
    }

    /**
     * The system back key takes the same path as the title back button; returning true marks the
     * press as handled.
     */
    @Override
    public boolean interceptBack() {
        onBackClick();
        return true;
    }

    /**
     * Sets every item's flag to the new allChecked value and redraws the list. With an empty
     * appList only the icon changes.
     */
    public void onCheckAllClick() {
        allChecked = !allChecked;
        if (allChecked) {
            mIvCheckAll.setImageResource(R.drawable.checked);
            for (AppInfo info : appList) {
                info.setChecked(true);
                adapter.notifyDataSetChanged();
            }
        } else {
            mIvCheckAll.setImageResource(R.drawable.unchecked);
            for (AppInfo info : appList) {
                info.setChecked(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens the password check screen first, then hides the panel.
     */
    public void onCloseAppLockClick() {
        ((BaseMvpActivity) getActivity()).switchFragment(this, AppLockCheckPasswordFragment.newInstance());
        showCloseView(false);
        StatisticsHelper.trackEvent("closeAllAppLock");

    }

    /**
     * Any delivered UnAndInstallEvent triggers a full reload. The payload is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnAndInstallEnvent(UnAndInstallEvent appConfig) {
        appLockPresenter.loadApps();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on pause also covers leaving by the home key or another screen, not only by back.
        saveState();
    }

    /**
     * Example: three apps with two checked give a set of those two package names. setApps still
     * gets all three AppInfo objects, unchecked ones included.
     */
    public final void saveState() {
        // While no password is set, nothing is written, so toggles made in that state are not
        // stored.
        if (AppLockManager.getInstance().isPasswordEmpty()) {
            return;
        }
        Set<String> skipPackages = new HashSet<>();

        for (AppInfo appInfo : appList) {
            if (appInfo.isChecked()) {
                skipPackages.add(appInfo.getPackageName());
            }
        }

        AppLockManager.getInstance().setApps(appList);
        AppLockManager.getInstance().saveLockedPackages(skipPackages);

    }

    /**
     * When shown, the mask appears together with the panel so that outside touches hit its
     * listener. When hidden, both go GONE in the same call.
     */
    public final void showCloseView(boolean show) {
        if (show) {
            Animation slideInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in);
            mViewCloseAppLock.setVisibility(View.VISIBLE);
            mViewCloseAppLock.startAnimation(slideInAnim);
            mMaskView.setVisibility(View.VISIBLE);
        } else {
            Animation slideOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out);
            mViewCloseAppLock.startAnimation(slideOutAnim);
            mViewCloseAppLock.setVisibility(View.GONE);
            mMaskView.setVisibility(View.GONE);
        }
    }
}
