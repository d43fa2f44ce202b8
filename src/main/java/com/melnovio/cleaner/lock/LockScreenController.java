/*
 * Shows a full-screen AppLockPasswordView overlay from a lazily created singleton. The overlay is
 * removed on success, on close, or when the system reports the home or recent-apps key. The locked
 * flag stops the view from being added twice or removed when it is not shown. Every dismissal path
 * except success also cancels any pending hideRunnable and schedules it again 300 ms later.
 * Closing the lock sends the user to the home screen first.
 */
package com.melnovio.cleaner.lock;

import android.content.Intent;
import android.content.IntentFilter;

import com.zentetec.common.receiver.HomeWatcherReceiver;
import com.zentetec.common.utils.thread.ThreadPool;
import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.widget.AppLockPasswordView;

public class LockScreenController implements AppLockPasswordView.Callback {
    public boolean locked;
    public Runnable hideRunnable = () -> {
    };
    public AppLockPasswordView passwordView;
    /**
     * Created once, in the field initializer, when the singleton is built, with offset 0,0 and
     * full-screen size.
     */
    public LockOverlayWindow overlayWindow = new LockOverlayWindow(0, 0, true);

    public static LockScreenController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built, and the receiver in the constructor is registered, on first
     * access to InstanceHolder, which getInstance triggers.
     */
    public static class InstanceHolder {
        public static LockScreenController INSTANCE = new LockScreenController();
    }

    /**
     * true puts the pattern lock over the screen, unless it is already shown; false takes it away.
     */
    public void setVisible(boolean visible) {
        if (!visible) {
            dismissLock();
        } else if (!locked) {
            if (passwordView == null) {
                // Created once and reused: each later lock adds the same instance again after
                // dismissLock has removed it.
                passwordView = new AppLockPasswordView(AppContext.getContext(), this);
            }
            overlayWindow.addView(passwordView);
            // Set only after addView returns, so if addView throws, locked stays false.
            locked = true;
        }
    }

    public final void goHome() {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        // NEW_TASK is required because the activity is started from the application context, not
        // from an Activity.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        AppContext.getContext().startActivity(homeIntent);
    }

    public void dismissLock() {
        if (locked) {
            locked = false;
            // Here passwordView is non-null, because locked only becomes true after the view
            // exists. It is reset before removal so it starts clean when shown again.
            passwordView.reset();
            overlayWindow.removeView(passwordView);
        }
    }

    private LockScreenController() {
        // Registered on the application context for the life of the singleton, filtered on
        // ACTION_CLOSE_SYSTEM_DIALOGS.
        AppContext.getContext().registerReceiver(new HomeWatcherReceiver(), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        HomeWatcherReceiver.addHomeKeyListener(new HomeWatcherReceiver.HomeKeyListener() {
            @Override
            public void onHomeKey() {
                dismissLock();
                ThreadPool.removeUITaskCallbacks(hideRunnable);
                // Removing the callback first means repeated key presses leave a single pending
                // run, 300 ms after the last one.
                ThreadPool.runUITask(hideRunnable, 300);
            }
        });
        HomeWatcherReceiver.addRecentAppsListener(new HomeWatcherReceiver.RecentAppsListener() {
            @Override
            public void onRecentAppsKey() {
                dismissLock();
                ThreadPool.removeUITaskCallbacks(hideRunnable);
                ThreadPool.runUITask(hideRunnable, 300);
            }
        });
    }

    @Override
    public void onClose() {
        // The home screen is launched before the overlay is removed.
        goHome();
        dismissLock();
        ThreadPool.removeUITaskCallbacks(hideRunnable);
        ThreadPool.runUITask(hideRunnable, 300);
    }

    @Override
    public void onSuccess() {
        dismissLock();
    }
}
