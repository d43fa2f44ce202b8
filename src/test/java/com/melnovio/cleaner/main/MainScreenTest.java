/*
 * Starts MainActivity under MainTestSupport's fresh state and checks what it does at start and how
 * it routes between screens. At start it shows a one-page home, copies mac.db, and posts a sticky
 * storage event only after AppPrefs' new-flash is cleared. It finishes when its install lacks a
 * permission, and it holds back the home behind a stored, non-cancelable message until that
 * message is accepted. Back, onNewIntent and the actions of its ongoing notification all work
 * through the fragment back stack above the home.
 */
package com.melnovio.cleaner.main;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.melnovio.cleaner.bean.event.IsAcceptWritePermission;
import com.melnovio.cleaner.model.NamedFlag;
import com.melnovio.cleaner.mvp.view.activity.MainActivity;
import com.melnovio.cleaner.mvp.view.dialog.PushDialog;
import com.melnovio.cleaner.mvp.view.fragment.GarbageCleaningFragment;
import com.melnovio.cleaner.mvp.view.fragment.PhoneAccelerationFragment;
import com.melnovio.cleaner.mvp.view.fragment.WXCleanerFragment;
import com.melnovio.cleaner.mvp.view.fragment.WifiHomeFragment;
import com.melnovio.cleaner.permission.SpHelper;
import com.melnovio.cleaner.support.AppPrefs;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.melnovio.cleaner.TestHost.click;
import static com.melnovio.cleaner.TestHost.idle;
import static com.melnovio.cleaner.main.MainTestSupport.home;
import static com.melnovio.cleaner.main.MainTestSupport.start;
import static com.melnovio.cleaner.main.MainTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity: its page, what it posts and copies at start, and the rules it keeps. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public MainTestSupport.Fresh fresh = new MainTestSupport.Fresh();

    @Test
    public void startShowsTheHomePageCopiesMacDbAndPostsTheStorageState() {
        // Fresh replaces the EventBus, so no sticky event from an earlier test is left here.
        assertNull(EventBus.getDefault().getStickyEvent(IsAcceptWritePermission.class));
        MainActivity first = start();
        // The pager holds a single page, and that page is the added home fragment.
        assertTrue(first.viewPager.getAdapter().getCount() == 1 && home(first).isAdded());
        assertTrue(first.getDatabasePath("mac.db").length() > 0);
        // Nothing is posted until the first function has finished (NEWFLASH cleared).
        assertNull(EventBus.getDefault().getStickyEvent(IsAcceptWritePermission.class));

        // With the new-flash cleared, a second start posts the event, and its value is false
        // because storage is not granted.
        AppPrefs.clearNewFlash();
        start();
        assertFalse(EventBus.getDefault().getStickyEvent(IsAcceptWritePermission.class).isAccept());
    }

    @Test
    public void aFreshInstallKeepsTheMainScreenAndAMissingInstallPermissionClosesIt() {
        // Nothing the user is asked for (location, storage) is granted yet.
        assertFalse(start().isFinishing());
        // The app's own package info is rewritten to request only these two permissions; the next
        // start then finishes at once, because the permission it checks for is not among them.
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.requestedPermissions = new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE};
        assertTrue(start().isFinishing());
    }

    @Test
    public void aStoredForcedMessageShowsOneDialogAndTheHomeFollowsOnceSeen() {
        // The stored message carries a true flag, and the dialog built from it turns out to be
        // non-cancelable.
        SpHelper.getGlobal().putString("PUSH_DIALOG_MASSAGE", new Gson().toJson(new NamedFlag("服务升级中", true)));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The dialog is looked for only after a pause and resume that follow setup.
        controller.pause().resume();
        idle(100);
        MainActivity main = controller.get();
        // While the dialog is up it is the only fragment, and viewPager is still null, so the home
        // has not been built.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        PushDialog dialog = (PushDialog) main.getSupportFragmentManager().getFragments().get(0);
        assertFalse(dialog.isCancelable());
        assertNull(main.viewPager);

        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
        assertTrue(main.initialized);
        assertTrue(home(main).isAdded());
    }

    @Test
    public void backKeyAndANewIntentReturnToTheHomePage() {
        MainActivity main = start();
        WifiHomeFragment home = home(main);
        // Opening settings from the home adds exactly one back stack entry.
        click(home.iv_setting);
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        // A full back press (down, then up) pops that entry and leaves the activity running.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(100);
        assertNull(top(main));
        assertFalse(main.isFinishing());

        click(home.iv_setting);
        // A new intent clears the back stack and keeps the same home instance as the current
        // fragment.
        main.onNewIntent(new Intent());
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertSame(home, main.currentFragment);

        // Back with nothing above the home finishes the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theNotificationBarIsPostedAtStartAndItsActionsOpenTheirScreensRunningOrCold() {
        MainActivity main = start();
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is the bar, and it is flagged as ongoing.
        Notification bar = shadowOf(manager).getAllNotifications().get(0);
        assertTrue((bar.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Settings is opened first, so each notification action has to replace a screen that is
        // already stacked.
        click(home(main).iv_setting);
        // Actions pair with screens by index; the fourth action, paired with null, returns to the
        // bare home with an empty stack, while each of the others leaves exactly one entry.
        Class<?>[] screens = {GarbageCleaningFragment.class, PhoneAccelerationFragment.class, WXCleanerFragment.class, null};
        for (int i = 0; i < screens.length; i++) {
            main.onNewIntent(shadowOf(bar.actions[i].actionIntent).getSavedIntent());
            idle(600);
            assertEquals(screens[i] == null ? 0 : 1, main.getSupportFragmentManager().getBackStackEntryCount());
            assertEquals(screens[i], top(main) == null ? null : top(main).getClass());
        }

        // The first action's intent also opens its screen when it starts a new activity rather
        // than reaching a running one.
        MainActivity cold = Robolectric.buildActivity(MainActivity.class, shadowOf(bar.actions[0].actionIntent).getSavedIntent()).setup().get();
        idle(600);
        assertEquals(GarbageCleaningFragment.class, top(cold).getClass());
    }
}
