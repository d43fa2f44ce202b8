/*
 * Hosts the home screen: a ViewPager holding one WifiHomeFragment with the tab bar kept hidden,
 * plus an ongoing notification whose four buttons reopen this activity. onCreate posts the
 * notification. initViews builds the pager unless a push dialog takes over. onResume checks
 * permissions before starting a cache scan. Notification actions reach onMessageEvent through
 * handleIntentExtras, which clears the fragment back stack and then posts an OpenFunctionEvent
 * code. Tab hints are shown by showTabHint and delayed by scheduleHint, whose RxJava tasks are
 * kept in delayedTasks and disposed in onDestroy.
 */
package com.melnovio.cleaner.mvp.view.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.Gson;
import com.zentetec.common.utils.thread.ThreadPool;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.bean.event.IsAcceptWritePermission;
import com.melnovio.cleaner.bean.event.NotificationOperationEvent;
import com.melnovio.cleaner.contract.HintView;
import com.melnovio.cleaner.contract.MainView;
import io.reactivex.disposables.Disposable;
import com.melnovio.cleaner.database.WifiMacRepository;
import com.melnovio.cleaner.log.Logger2;
import com.melnovio.cleaner.message.MessageEvent;
import com.melnovio.cleaner.model.AppStrategyUpdateEvent;
import com.melnovio.cleaner.model.FirstFunFinishEvent;
import com.melnovio.cleaner.model.NamedFlag;
import com.melnovio.cleaner.model.OpenFunctionEvent;
import com.melnovio.cleaner.model.ShowMsgHintEvent;
import com.melnovio.cleaner.model.Toggle;
import com.melnovio.cleaner.model.WritePermissionCheckEvent;
import com.melnovio.cleaner.mvp.view.dialog.PushDialog;
import com.melnovio.cleaner.mvp.view.fragment.NotificationPermissionDialogFragment;
import com.melnovio.cleaner.mvp.view.fragment.PermissionHintFragment;
import com.melnovio.cleaner.mvp.view.fragment.WifiHomeFragment;
import com.melnovio.cleaner.page.PageFragment;
import com.melnovio.cleaner.permission.PermissionHelper;
import com.melnovio.cleaner.permission.SpHelper;
import com.melnovio.cleaner.presenter.CacheScanTask;
import com.melnovio.cleaner.presenter.PermissionPresenter;
import com.melnovio.cleaner.support.AppPrefs;
import com.melnovio.cleaner.update.AppUpdateDialog;
import com.melnovio.cleaner.widget.MainTabLayout;
import com.melnovio.cleaner.widget.ViewPagerSlideForbid;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMvpActivity implements MainView, HintView, View.OnClickListener {

	public ViewPagerSlideForbid viewPager;
	public MainTabLayout tabLayout;

	/**
	 * Set to true once initViews gets past the push-dialog check. onFirstFunFinishEvent reads it
	 * so a later event does not build the pager a second time.
	 */
	public boolean initialized;        //标识是否已经初始化过ui
	/**
	 * initViews reads it to choose between the firstin and UnFirstin values of the newHomePage
	 * event.
	 */
	public boolean firstLaunch = true; //标识第一次进入主界面
	/**
	 * Gate for showTabHint and scheduleHint: while false, neither shows nor schedules anything.
	 * initViews sets it from AppPrefs.isOrUdEnabled(), and ShowMsgHintEvent forces it to true.
	 */
	public boolean showMsgHint;        //是否显示首页的气泡提示

	/**
	 * Pages of the pager, in page order. onNewIntent treats a null list as a sign that initViews
	 * has not yet built the pager.
	 */
	public List<BaseMvpFragment> fragments; //viewPager内的 fragment 列表
	public FragmentAdapter pagerAdapter;

	/**
	 * Static, so every instance shares it. onKeyDown sends it with the back-button event.
	 */
	public static String currentPageName = "homePage"; // 用来统计页面被点发数据.

	/**
	 * tab 所在列表的下标, 不一定等于 选中的tab 的id
	 */
	public int currentPosition;

	/**
	 * 当前选中的tab的id
	 */
	public int selectedTab;

	public PermissionHintFragment permissionHintFragment;
	public Disposable timerDisposable;

	public AppUpdateDialog updateDialog;

	/**
	 * Keyed by tab id, with at most one pending hint per tab. scheduleHint skips a tab whose task
	 * is still live, and onDestroy disposes every entry.
	 */
	public SparseArray<Disposable> delayedTasks;   //延迟显示 tip 的任务

	public PermissionPresenter permissionPresenter;
	public CacheScanTask cacheScanTask;

	@Override
	public int getLayoutId() {
		return R.layout.activity_main;
	}


	/**
	 * Each presenter goes into the list passed in and is also kept in a field, because onResume
	 * calls both directly.
	 */
	@Override
	public void createPresenters(List<Presenter> presenters) {
		presenters.add(permissionPresenter = new PermissionPresenter(getBaseContext()));
		presenters.add(cacheScanTask = new CacheScanTask(getBaseContext()));
	}


	@Override
	public void initStatusBar() {
		// Dark status-bar text and icons; init() applies the settings to this activity's window.
		com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
		immersionBar.statusBarDarkFont(true);
		immersionBar.init();
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WifiMacRepository.copyDatabaseFromAssets(getApplicationContext(), "mac.db");
		showNotificationBar();
		// With the app's notifications off the bar can't show: ask for them once per start.
		if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
			new NotificationPermissionDialogFragment().show(getSupportFragmentManager(), "notification_permission");
		}
	}

	/**
	 * The notification bar: one ongoing notification whose actions come back here with
	 * extra_from = 1 (see handleIntentExtras).
	 */
	public void showNotificationBar() {
		// titles[i] and actions[i] pair up by index, so both arrays must keep the same length and
		// order.
		String[] titles = {"垃圾清理", "手机加速", "微信清理", "首页"};
		String[] actions = {"ACTION_GARBAGE_CLEAN", "ACTION_ACCELERATE", "ACTION_WX_CLEAN", "ACTION_HOME"};
		// Channels exist only from API 26. Creating a channel whose id already exists does not add
		// a second one, so repeating this on every start leaves a single channel.
		if (Build.VERSION.SDK_INT >= 26) {
			getSystemService(NotificationManager.class).createNotificationChannel(
					new NotificationChannel("notification_bar", "通知栏", NotificationManager.IMPORTANCE_LOW));
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "notification_bar")
				.setSmallIcon(R.drawable.kgl_icon)
				.setContentTitle(getString(R.string.app_name))
				.setOngoing(true);
		for (int i = 0; i < titles.length; i++) {
			// The action gets the package prefix, e.g. ACTION_ACCELERATE becomes
			// com.melnovio.cleaner.ACTION_ACCELERATE, and onMessageEvent matches that full string.
			Intent intent = new Intent(this, MainActivity.class)
					.setAction("com.melnovio.cleaner." + actions[i])
					.putExtra("extra_from", 1);
			// Request code i (0 to 3) gives each button its own PendingIntent, and
			// FLAG_UPDATE_CURRENT replaces the extras of one that already exists. Icon id 0 means
			// the action has no icon.
			builder.addAction(0, titles[i], PendingIntent.getActivity(this, i, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		}
		// The id is fixed at 1, so each call, including one from a recreated activity, replaces
		// the previous notification instead of adding another.
		NotificationManagerCompat.from(this).notify(1, builder.build());
	}


	@Override
	public void onResume() {
		super.onResume();

		// showStrategyDialog as shown always returns false, so this return is not taken; the
		// dialog is still shown on every resume.
		if (showStrategyDialog()) {
			return;
		}

		//检测是否有所有权限, 没有则关闭当前界面
		if (!permissionPresenter.hasPermission(getApplicationContext())) {
			// Finishing here also skips the scan below.
			finish();
			return;
		}


		//当前如果在检测更新,则不再检测垃圾
		if (updateDialog != null && updateDialog.isVisible()) {
			return;
		}

		// Runs on every resume that gets this far, not only the first.
		if (cacheScanTask != null) {
			cacheScanTask.scan();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void onDestroy() {
		// The isRegistered check covers the case where this activity was never registered.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}

		if (permissionHintFragment != null && permissionHintFragment.isVisible()) {
			// dismissAllowingStateLoss still works after state has been saved, which may already
			// be the case by onDestroy.
			permissionHintFragment.dismissAllowingStateLoss();
		}

		if (timerDisposable != null && !timerDisposable.isDisposed()) {
			timerDisposable.dispose();
		}
		// Pending hint timers would otherwise fire after destruction and call showTabHint.
		// Disposing an entry that is already disposed has no effect.
		if (delayedTasks != null) {
			for (int i = 0; i < delayedTasks.size(); i++) {
				delayedTasks.valueAt(i).dispose();
			}
		}
		super.onDestroy();
	}


	@Override
	public void initViews() {

		if (showStrategyDialog()) {
			return;
		}

		// The stored value is JSON for a NamedFlag. A null or empty value skips the push dialog.
		String massage = SpHelper.getGlobal().getString("PUSH_DIALOG_MASSAGE");
		if (!TextUtils.isEmpty(massage)) {
			NamedFlag dialogMassage = new Gson().fromJson(massage, NamedFlag.class);
			if (dialogMassage.isEnabled()) {
				PushDialog.show(this, dialogMassage, "push");
				// Returning here leaves viewPager, tabLayout and fragments null and initialized
				// false. onNewIntent and the FirstFunFinishEvent call initViews again later.
				return;
			}
		}

		viewPager = findViewById(R.id.main_viewPager);
		tabLayout = findViewById(R.id.main_tabLayout);


		// Runs once tabLayout and viewPager are found. The notification actions it forwards only
		// take effect 500 ms later, by which time the rest of this method has run.
		handleIntentExtras(getIntent());

		// The tab bar and both hint pairs start hidden; with a single page there is nothing to
		// switch to.
		tabLayout.setVisibility(View.GONE);
		tabLayout.findViewById(R.id.home_bike_hint_tv).setVisibility(View.GONE);
		tabLayout.findViewById(R.id.home_bike_hint_iv).setVisibility(View.GONE);
		tabLayout.findViewById(R.id.home_wifi_hint_tv).setVisibility(View.GONE);
		tabLayout.findViewById(R.id.home_wifi_hint_iv).setVisibility(View.GONE);

		fragments = new ArrayList<>();

		// The only page, with index 0 for both wifi and function, matching currentPosition 0
		// below.
		WifiHomeFragment wifiHomeFragment = WifiHomeFragment.newInstance();
		wifiHomeFragment.setWifiIndex(0);
		wifiHomeFragment.setFunctionIndex(0);
		fragments.add(wifiHomeFragment);

		currentPosition = 0;
		initialized = true;
		showMsgHint = AppPrefs.isOrUdEnabled();

		// fragments is already filled at this point, because FragmentAdapter.getCount reads it
		// once the adapter is set.
		pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Turns off swiping, so pages change only through setCurrentItem.
		viewPager.setSlide(false);
		viewPager.setCurrentItem(currentPosition);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				if (tabLayout != null) {
					// realPosition starts as the list index and becomes the page type for a
					// PageFragment, so tabLayout is given the tab id, which may differ from the
					// index.
					int realPosition = position;

					Fragment fragment = fragments.get(position);
					if (fragment instanceof PageFragment) {
						realPosition = ((PageFragment) fragment).getPageType();
					}

					tabLayout.setCurrentTab(realPosition);
					selectedTab = realPosition;
					hideTabLayout(realPosition);
				}

				// Leaving a page schedules a 20-minute hint keyed by the page just left: moving
				// from 0 to 1 schedules tab 0. Selecting the current page again schedules nothing.
				if (currentPosition != position) {
					scheduleHint(currentPosition, 20);
				}
				currentPosition = position;
				// Only page types 1 and 2 send a show event; other types send nothing here.
				int pageType = ((PageFragment) fragments.get(position)).getPageType();
				switch (pageType) {
					case 1:
						StatisticsHelper.trackEvent("NewsShow", new String[]{"functionEntrance", "Tab"});
						break;
					case 2:
						StatisticsHelper.trackEvent("VideoShow", new String[]{"functionEntrance", "Tab"});
						break;
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});

		tabLayout.setMainTabLayoutListener(new MainTabLayout.TabClickListener() {
			@Override
			public boolean onTabClick(int tab) {
				// The click listener returns selectTab's result unchanged.
				return selectTab(tab);
			}
		});

		if (firstLaunch) {
			AppPrefs.clearNewOpenTab();
			StatisticsHelper.trackEvent("newHomePage", new String[]{"ifFirst", "firstin"});
		} else {
			StatisticsHelper.trackEvent("newHomePage", new String[]{"ifFirst", "UnFirstin"});
		}

		// Runs on each full build of the pager, and again from onUserAgreeEvent when the flag is
		// true.
		checkWritePermission();
	}


	public final void handleIntentExtras(Intent intent) {
				// An intent without extra_from, such as a launcher start, reads as 0 and is
				// tracked as defaultPage.
				if (intent.getIntExtra("extra_from", 0) == 1) {
					StatisticsHelper.trackEvent("tabShow", new String[]{"pageEnter", "notificationBar"});
					// The notification bar's action (clean, speed-up, WeChat clean, home) is handed on;
					// called directly, as on a cold start this runs before the activity is registered.
					onMessageEvent(new NotificationOperationEvent(intent.getAction()));
				} else {
					StatisticsHelper.trackEvent("tabShow", new String[]{"pageEnter", "defaultPage"});

				}
	}

	/**
	 * 检查读写权限, 通过事件发送结果
	 */
	public void checkWritePermission() {
		// Skipped entirely while AppPrefs.isNewFlash() is true.
		if (!AppPrefs.isNewFlash()) {
			EventBus.getDefault().post(new WritePermissionCheckEvent());
			boolean storageGranted = PermissionHelper.isStoragePermissionGranted(getBaseContext());
			// Posted sticky so a subscriber that registers later still gets the latest result. The
			// plain WritePermissionCheckEvent above reaches only current subscribers.
			EventBus.getDefault().postSticky(new IsAcceptWritePermission(storageGranted));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent event) {
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(NotificationOperationEvent event) {
		// Each action runs 500 ms later on the UI thread and clears the back stack if it has
		// entries. It then posts an OpenFunctionEvent code: 1 for garbage clean, 0 for accelerate,
		// 3 for ACTION_WX_CLEAN. ACTION_HOME only clears, ACTION_FLASH does nothing, and other
		// actions are ignored. A null action throws NullPointerException at this switch.
		switch (event.getAction()) {
			case "com.melnovio.cleaner.ACTION_HOME": {
				ThreadPool.runUITask(new Runnable() {
					@Override
					public void run() {
						// The count check keeps popBackStackImmediate from running on an empty
						// stack. A null name with POP_BACK_STACK_INCLUSIVE pops every entry.
						if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
							getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
						}
					}
				}, 500);
			}
			break;
			case "com.melnovio.cleaner.ACTION_GARBAGE_CLEAN":
				ThreadPool.runUITask(new Runnable() {
					@Override
					public void run() {
						if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
							getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
						}
						// Posted after the pop, so the function opens on top of the cleared stack.
						EventBus.getDefault().post(new OpenFunctionEvent(1));
					}
				}, 500);
				break;
			case "com.melnovio.cleaner.ACTION_ACCELERATE":
				ThreadPool.runUITask(new Runnable() {
					@Override
					public void run() {
						if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
							getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
						}
						EventBus.getDefault().post(new OpenFunctionEvent(0));
					}
				}, 500);
				break;
			case "com.melnovio.cleaner.ACTION_WX_CLEAN":
				ThreadPool.runUITask(new Runnable() {
					@Override
					public void run() {
						if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
							getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
						}
						EventBus.getDefault().post(new OpenFunctionEvent(3));
					}
				}, 500);
				break;
			case "com.melnovio.cleaner.ACTION_FLASH":
				break;
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFirstFunFinishEvent(FirstFunFinishEvent event) {
		// Once the pager is built, repeated events do nothing; otherwise initViews runs 200 ms
		// later on the UI thread.
		if (initialized) {
			return;
		}
		ThreadPool.runUITask(new Runnable() {
			@Override
			public void run() {
				initViews();
			}
		}, 200);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onShowMsgHintEvent(ShowMsgHintEvent event) {
		// Turns the hint gate on even if the preference had it off. It shows tab 1's hint now and
		// schedules tab 2's for 5 minutes later; with no tabLayout yet, only the flag changes.
		showMsgHint = true;
		if (tabLayout != null) {
			showTabHint(1);
			scheduleHint(2, 5);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAppStrategyUpdateEvent(AppStrategyUpdateEvent event) {
		// Shows the dialog, hides the tab bar and hints, then selectTab(0) moves the pager back to
		// page 0.
		showStrategyDialog();
		hideTabLayout(selectedTab);
		selectTab(0);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserAgreeEvent(Toggle event) {
		// Only a true flag starts the permission check; false is ignored.
		if (event.isFlag()) {
			checkWritePermission();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Later getIntent calls, such as the one in initViews, see this intent instead of the
		// launch one.
		setIntent(intent);
		handleIntentExtras(intent);

		// fragments is null only if initViews stopped at the push dialog, so the build is tried
		// again here.
		if (fragments == null)
			initViews();
		if (fragments != null && fragments.size() != 0) {
			BaseMvpFragment oldMvpFragment = fragments.get(0);
			if (oldMvpFragment != null) {
				// Returns the first page to its root on every new intent.
				oldMvpFragment.popToRoot();
			}
			if (oldMvpFragment instanceof WifiHomeFragment) {

			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 如果是Back键返回的.
			Logger2.log("onKeyDown", currentPageName);
			StatisticsHelper.trackEvent("backButtonClickPage", new String[]{"pageEntrance", currentPageName});
		}
		// The back press is only logged; returning super's result keeps the normal back handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 刷新wifi主页界面
	 */
	public final void refreshWifiHome() {
		// Only the first WifiHomeFragment found is refreshed, and fragments must not be null here.
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (fragment instanceof WifiHomeFragment) {
				((WifiHomeFragment) fragment).resetContainerPadding();
				break;
			}
		}
	}

	public final boolean selectTab(int tab) {
		if (tabLayout == null) {
			return false;
		}

		boolean needRefreshWifiHome = false;
		boolean succeed = false;

		// A visible wifi hint is hidden; if tab 0 was chosen, the method also returns false. A
		// visible bike hint with tab 2 does the same.
		if (tabLayout.findViewById(R.id.home_wifi_hint_tv).getVisibility() == View.VISIBLE) {
			tabLayout.findViewById(R.id.home_wifi_hint_tv).setVisibility(View.GONE);
			if (tab == 0) {
				needRefreshWifiHome = true;
			}
		}

		if (tabLayout.findViewById(R.id.home_bike_hint_tv).getVisibility() == View.VISIBLE) {
			tabLayout.findViewById(R.id.home_bike_hint_tv).setVisibility(View.GONE);
			if (tab == 2) {
				needRefreshWifiHome = true;
			}
		}

		tabLayout.setVisibility(View.GONE);
		// With a viewPager present, this branch sets needRefreshWifiHome, so the method returns
		// false right after moving to page 0 and refreshing the wifi home.
		if (viewPager != null) {
			viewPager.setCurrentItem(0);
			viewPager.setSlide(false);
			refreshWifiHome();
			needRefreshWifiHome = true;
		}

		if (needRefreshWifiHome) {
			return false;
		}

		if (viewPager != null) {
			// 未找到对应页面时, 直接把 tab 当作页面下标
			int position = tab;
			int pageType = -1;

			if (fragments != null) {
				for (int i = 0; i < fragments.size(); i++) {
					Fragment fragment = fragments.get(i);
					if (fragment instanceof PageFragment) {
						PageFragment pf = (PageFragment) fragment;
						if (pf.getPageType() == tab) {
							position = pf.getPosition();
							pageType = pf.getPageType();
							break;
						}
					}
				}

				// A position outside the list leaves the current page unchanged.
				if (position >= 0 && position < fragments.size()) {
					viewPager.setCurrentItem(position, false);
				}

				if (pageType >= 0) {
					selectedTab = pageType;
					hideTabLayout(pageType);
				}
				succeed = true;
			}
		}
		refreshWifiHome();
		return succeed;
	}

	/**
	 * 设置延迟提示
	 *
	 * @param tab          选中的 tab
	 * @param delayMinutes 提示延迟时间(分钟)
	 */
	public final void scheduleHint(int tab, int delayMinutes) {
		if (!showMsgHint) {
			return;
		}
		if (delayedTasks == null) {
			delayedTasks = new SparseArray<>();
		}

		// A live task for this tab wins: calling scheduleHint(0, 20) twice keeps the first timer.
		// A disposed task is replaced.
		Disposable oldTask = delayedTasks.get(tab);
		if (oldTask != null && !oldTask.isDisposed()) {
			return;
		}

		// 延迟 delayMinutes 分钟后显示提示
		Disposable disposable = io.reactivex.Observable.just(Integer.valueOf(tab))
				.delay(delayMinutes, TimeUnit.MINUTES)
				.subscribeOn(io.reactivex.schedulers.Schedulers.computation())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new io.reactivex.functions.Consumer<Integer>() {
					@Override
					public void accept(Integer tab) {
						// observeOn puts this on the main thread, so showTabHint can touch views.
						// The delay itself waits on RxJava's computation scheduler.
						showTabHint(tab);
					}
				});

		// Stored by tab so onDestroy can cancel it and the next call for the same tab finds it.
		delayedTasks.put(tab, disposable);
	}

	/**
	 * 隐藏提示和 TabLayout
	 */
	public void hideTabLayout(int position) {
		// Each call hides both hint pairs and the tab bar and turns off swiping, whatever position
		// is passed.
		if (tabLayout == null) {
			return;
		}
		hideBikeHintViews();

		hideWifiHintViews();

		tabLayout.setVisibility(View.GONE);
		viewPager.setSlide(false);
	}

	/**
	 * 隐藏 wifi tab 的提示
	 */
	public final void hideWifiHintViews() {
		// The icon is hidden only together with visible text; a visible icon beside hidden text is
		// left as it is.
		View hintView = tabLayout.findViewById(R.id.home_wifi_hint_tv);
		if (hintView.getVisibility() == View.VISIBLE) {
			hintView.setVisibility(View.GONE);
			View hintIv = tabLayout.findViewById(R.id.home_wifi_hint_iv);
			hintIv.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏 bike tab 的提示
	 */
	public final void hideBikeHintViews() {
		View hintView = tabLayout.findViewById(R.id.home_bike_hint_tv);
		if (hintView.getVisibility() == View.VISIBLE) {
			hintView.setVisibility(View.GONE);
			View hintIv = tabLayout.findViewById(R.id.home_bike_hint_iv);
			hintIv.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示 tab 的提示
	 *
	 * @param tab 需要显示提示的 tab
	 */
	public final void showTabHint(int tab) {
		if (!showMsgHint) {
			return;
		}
		// Tabs 1 and 2 show only if their hint text is already visible. Any other tab goes
		// straight to showHint.
		switch (tab) {
			case 1: {
				View hintView = tabLayout.findViewById(R.id.home_wifi_hint_tv);
				if (hintView.getVisibility() != View.VISIBLE) {
					return;
				}
			}
			break;
			case 2: {
				View hintView = tabLayout.findViewById(R.id.home_bike_hint_tv);
				if (hintView.getVisibility() != View.VISIBLE) {
					return;
				}
			}
			break;
		}
		// A fresh Random seeded with the current time gives a duration from 1 to 20, because
		// nextInt(20) yields 0 to 19; the unit is whatever tabLayout.showHint takes.
		int showDuration = new Random(System.currentTimeMillis()).nextInt(20) + 1;
		tabLayout.showHint(tab, showDuration);
	}

	/**
	 * 显示策略dialog
	 */
	public final boolean showStrategyDialog() {
		// Shows the strategy push dialog on every call and returns false, so callers that return
		// on true carry on.
		PushDialog.show(this, "strategy");
		return false;
	}

	/**
	 * Backed by the outer fragments list. A change to that list shows in the pager only after
	 * notifyDataSetChanged is called on this adapter.
	 */
	public class FragmentAdapter extends FragmentPagerAdapter {

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	}
}
