/*
 * Stand-in for GrowingIO's VdsAgent (com.growingio.android:vds-android-agent, not served).
 * GrowingIO's build plugin adds these calls next to clicks, toasts, dialogs, broadcasts and
 * fragment operations so that its agent can record them. The SDK is never started here, so every
 * hook records nothing; the call sites already do the real work themselves.
 */
package com.growingio.android.sdk.autoburry;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

public final class VdsAgent {

    private VdsAgent() {
    }

    public static void onClick(Object listener, View view) {
    }

    public static void lambdaOnClick(View view) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean isChecked) {
    }

    public static void onBroadcastReceiver(Object receiver, Context context, Intent intent) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void showToast(Toast toast) {
    }

    public static void showDialogFragment(Object dialogFragment, Object fragmentManager, String tag) {
    }

    public static void onSetViewVisibility(View view, int visibility) {
    }

    public static void loadUrl(View webView, String url) {
    }

    public static void onFragmentTransactionAdd(Object transaction, int containerViewId, Object fragment, Object result) {
    }

    public static void onFragmentTransactionAdd(Object transaction, Object fragment, String tag, Object result) {
    }

    public static void onFragmentTransactionAdd(Object transaction, int containerViewId, Object fragment, String tag, Object result) {
    }

    public static void onFragmentTransactionReplace(Object transaction, int containerViewId, Object fragment, Object result) {
    }

    public static void onFragmentTransactionReplace(Object transaction, int containerViewId, Object fragment, String tag, Object result) {
    }

    public static void onFragmentShow(Object transaction, Object fragment, Object result) {
    }

    public static void onFragmentAttach(Object transaction, Object fragment, Object result) {
    }

    public static void onPendingIntentGetBroadcastBefore(Context context, int requestCode, Intent intent, int flags) {
    }

    public static void onPendingIntentGetBroadcastAfter(Context context, int requestCode, Intent intent, int flags, PendingIntent pendingIntent) {
    }
}
