/*
 * Builds the lock screen from its layout in the constructor and connects the pattern pad and the
 * close button to the given Callback. Each pattern that GestureLockView reports is checked by
 * AppLockManager, and only a match reaches callback.onSuccess. reset clears the drawn pattern so
 * the same view can take another attempt.
 */
package com.melnovio.cleaner.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.apps.AppLockManager;
import com.melnovio.cleaner.callback.ResultCallback;
import com.wangnan.library.GestureLockView;

/**
 * The full-screen lock: a pattern pad and a close button. A pattern that AppLockManager accepts
 * reports onSuccess; a wrong one shows the error state for 600 ms. Close reports onClose.
 */
public class AppLockPasswordView extends FrameLayout {

    public interface Callback {
        void onClose();

        void onSuccess();
    }

    public GestureLockView lockView;

    public AppLockPasswordView(Context context, final Callback callback) {
        super(context);
        // inflate attaches the layout to this FrameLayout, which is why the findViewById calls
        // below can find its children.
        inflate(context, R.layout.layout_app_lock_password, this);
        lockView = findViewById(R.id.lock_view);
        // ResultCallback.onSuccess here only means a pattern was drawn, not that it was right; the
        // pad's onFailure and onDone are ignored.
        lockView.setGestureLockListener(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // The pattern string from the pad is what gets compared as the password; the
                // callback is never told about a mismatch.
                if (AppLockManager.getInstance().checkPassword(result)) {
                    callback.onSuccess();
                } else {
                    lockView.showErrorStatus(600L);
                }
            }

            @Override
            public void onFailure(String failedMsg) {
            }

            @Override
            public void onDone() {
            }
        });
        findViewById(R.id.tv_lock_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClose();
            }
        });
    }

    public void reset() {
        lockView.clearView();
    }
}
