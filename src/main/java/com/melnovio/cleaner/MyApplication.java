/*
 * Sets up process-wide services when the app starts. onCreate stops at once if StartupGate blocks
 * the start. Otherwise it stores the context, starts MMKV and classifies the process by its name.
 * The main process and the processes ending in process2 or channel start push, analytics,
 * consent-gated crash reporting and a statistics receiver. Only the main process also sets up the
 * API client, log switches, scheduled jobs, native data-class registration and the RxJava error
 * handler. Lifecycle hooks count live MVP activities and started activities, and a background
 * event is posted when the second count falls to zero.
 */
package com.melnovio.cleaner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.cleaner.util.AppJunkCategorySets;
import com.cleaner.util.AppJunkItem;
import com.cleaner.util.AppJunkPackageSets;
import com.cleaner.util.NativeUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.app.BaseApplication;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.api.ApiClient;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.crash.CrashHandlerManager;
import com.melnovio.cleaner.model.AppBackgroundEvent;
import io.reactivex.functions.Consumer;
import com.melnovio.cleaner.log.LogSwitch;
import com.melnovio.cleaner.log.Logger2;
import com.melnovio.cleaner.permission.ChannelHelper;
import com.melnovio.cleaner.permission.SpHelper;
import com.melnovio.cleaner.push.PushInitializer;
import com.melnovio.cleaner.startup.StartupGate;
import com.melnovio.cleaner.statistics.StatisticsManager;
import com.melnovio.cleaner.support.AppPrefs;
import com.melnovio.cleaner.util2.DebugChecker;
import com.melnovio.cleaner.util2.ProcessUtils;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.zentetec.common.service.RecallService;
import com.zentetec.common.service.ScheduleJobService;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends BaseApplication {

    public static boolean appReady = false;
    /**
     * Set to true before any SDK call in initCrashReporting; once it is true, that method returns
     * at once.
     */
    public boolean crashInitialized = false;
    /**
     * Holds the result of the latest isMarketChannel call and stays false until that method runs.
     */
    public static boolean marketChannel;
    /**
     * The home page shows the location-permission description once per start on market channels.
     */
    public static boolean showPermissionOnStart = true;

    /**
     * Compares the current channel with five listed names, case included; a null or unlisted
     * channel gives false. The result is also stored in marketChannel.
     */
    public static boolean isMarketChannel(){
        String channel = ChannelHelper.getChannel();
        marketChannel = TextUtils.equals(channel,"yyb") || TextUtils.equals(channel,"huawei")
                || TextUtils.equals(channel,"xiaomi") || TextUtils.equals(channel,"oppo")
                || TextUtils.equals(channel,"vivo");
        return marketChannel;
    }

    /**
     * A name without a colon is the main process and gives 0. A name with a colon gives 2, 4, 5 or
     * 6 by its suffix, so one ending in "process2" gives 2. A null or empty name, or an unlisted
     * suffix, gives -1, which like 4 and 5 starts none of the services in the process-type branch
     * of onCreate.
     */
    public int getProcessType() {
        String processName = ProcessUtils.getProcessName(this);
        if (!TextUtils.isEmpty(processName)) {
            if (!processName.contains(":")) {
                return 0;
            }
            if (processName.endsWith("process2")) {
                return 2;
            }
            if (processName.endsWith("filedownloader")) {
                return 4;
            }
            if (processName.endsWith("leakcanary")) {
                return 5;
            }
            if (processName.endsWith("channel")) {
                return 6;
            }
        }
        return -1;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public boolean isCrashInitialized() {
        return crashInitialized;
    }

    public final void initCrashReporting() { //防止多次初始化
        if (crashInitialized) {
            return;
        }
        crashInitialized = true;
        // Reads the context back from AppContext, so onCreate must have set it first.
        CrashReport.initCrashReport(AppContext.getContext(), "", DebugChecker.isDebuggable());
        CrashHandlerManager.setUncaughtHandler(new CrashHandlerManager.UncaughtHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                CrashReport.postCatchedException(e);
            }
        });
        // Push starts only where crash reporting does, so it shares the conditions onCreate checks
        // before calling this method.
        PushInitializer.initialize(MyApplication.this, DebugChecker.isDebuggable());
    }

    /**
     * Any exception from ACCS setup is printed and swallowed, so the analytics pre-init below
     * still runs. The builder and TaobaoRegister get the same tag, so both refer to one ACCS
     * configuration.
     */
    public final void initAccsAndUmeng(){
        try {
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            builder.setAppKey("umeng:");
            builder.setAppSecret("");
            builder.setTag("default");
            ACCSClient.init(this, builder.build());
            TaobaoRegister.setAccsConfigTag(this, "default");

        } catch (Exception e) {
            e.printStackTrace();
        }
        UMConfigure.preInit(getApplicationContext(), "", ChannelHelper.getChannel());
    }

    /**
     * Counts BaseMvpActivity instances created and not yet destroyed; other activities leave it
     * unchanged.
     */
    public int mvpActivityCount = 0;

    @Override
    public void dispatchActivityCreatedInner(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof BaseMvpActivity) {
            mvpActivityCount++;
        }
        super.dispatchActivityCreatedInner(activity, savedInstanceState);
    }

    @Override
    public void dispatchActivityDestroyedInner(Activity activity) {
        if (activity instanceof BaseMvpActivity) {
            mvpActivityCount--;
            if (mvpActivityCount != 0) {

            }
        }
        super.dispatchActivityDestroyedInner(activity);
    }

    public int activityStartCount = 0;

    @Override
    public void dispatchActivityStartedInner(Activity activity) {
        activityStartCount++;
        super.dispatchActivityStartedInner(activity);
    }

    @Override
    public void dispatchActivityStoppedInner(Activity activity) {
        activityStartCount--;
        // A count of zero means no activity is visible any more, so the AppBackgroundEvent is posted
        // only when the app leaves the foreground.
        if (activityStartCount == 0) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new AppBackgroundEvent());
        }
        super.dispatchActivityStoppedInner(activity);
    }

    /**
     * With this handler set, errors RxJava cannot deliver are only logged with their message,
     * instead of going to the thread's uncaught exception handler.
     */
    public final void initRxJavaErrorHandler() {
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger2.log("setRxJavaErrorHandler:", throwable.getMessage());
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A blocked start returns before the context, MMKV or any SDK is set up.
        if (StartupGate.isBlocked(this)) return;

        AppContext.setContext(getApplicationContext());
        MMKV.initialize(this);

        int processType = getProcessType();
        // Runs in every process type, -1 included, whenever the preference allows it.
        if (AppPrefs.isKepAeEnabled()){
            SpHelper.init(this, getApplicationContext());
        }

        // Processes 4, 5 and -1 skip this whole block, the statistics receiver included.
        if (processType == 0 || processType == 2 || processType == 6) {

            initAccsAndUmeng();

            // Crash reporting starts after an earlier initialisation, on a non-market channel, or
            // once a privacy-agreement value is stored. Because || stops at the first true term,
            // isMarketChannel is not evaluated when AppPrefs.isInitialized() is true, and
            // marketChannel is then left as it was.
            if (AppPrefs.isInitialized() || !isMarketChannel() || !TextUtils.isEmpty(AppPrefs.getPrivacyAgreement())) {
                initCrashReporting();
            }
            if (processType == 0) {
                String channel = ChannelHelper.getChannel();
                ApiClient.getInstance().init();
                boolean debug = DebugChecker.isDebuggable();
                LogSwitch.setEnabled(debug);
                UMConfigure.setLogEnabled(debug);
                StatisticsManager.setEnabled(debug);

                // Registered only in the main process, so other processes report no activity
                // lifecycle to StatisticsManager.
                registerActivityLifecycleCallbacks(StatisticsManager.activityCallbacks);
                StartupGate.init(this);
                // The periodic job runners: the alarm-driven one and, from N on, the JobScheduler one.
                ScheduleJobService.scheduleAlarm();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    RecallService.schedule(this);
                }

                // The three data classes reach the native side as fully qualified name strings, so
                // moving or renaming them changes what it receives.
                NativeUtil.copyFiles(this);
                NativeUtil.nativeRegisterDataClass(AppJunkPackageSets.class.getName(),
                        AppJunkCategorySets.class.getName(), AppJunkItem.class.getName());

                initRxJavaErrorHandler();

            }

            // Each qualifying process registers its own receiver for this action, and nothing in
            // this class unregisters it.
            IntentFilter filter = new IntentFilter("com.face.camera.ACTION_STATISTIC");
            registerReceiver(new StatisticsReceiver(), filter);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
    }

    /**
     * A missing or empty EVENT extra ends handling, and a null VALUES array tracks the bare event.
     * A VALUES array is passed on only when its length is even. For example, {"from", "home"} is
     * tracked, while {"from"} is dropped with no log; an empty array counts as even.
     */
    public static class StatisticsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String event = intent.getStringExtra("EVENT");
            if (TextUtils.isEmpty(event)) {
                return;
            }
            String[] values = intent.getStringArrayExtra("VALUES");
            if (values != null) {
                if (values.length % 2 == 0) {
                    StatisticsHelper.trackEvent(event, values);
                }
            } else {
                StatisticsHelper.trackEvent(event);
            }
        }
    }
}
