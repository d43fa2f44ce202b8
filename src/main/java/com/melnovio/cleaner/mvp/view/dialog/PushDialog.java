/*
 * Shows a stored or given message in a one-button alert under the fixed tag PushDialog. show
 * checks the tag first, so only one dialog exists at a time. The message text travels in the
 * fragment arguments, so it survives re-creation. Closing the dialog wipes the stored message and
 * posts FirstFunFinishEvent.
 */
package com.melnovio.cleaner.mvp.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.google.gson.Gson;

import com.melnovio.cleaner.model.FirstFunFinishEvent;
import com.melnovio.cleaner.model.NamedFlag;
import com.melnovio.cleaner.permission.SpHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the text of a pushed dialog message; a forced (enabled) message cannot be cancelled. The
 * stored message (PUSH_DIALOG_MASSAGE) is cleared once the user has seen it.
 */
public class PushDialog extends DialogFragment {

    public static void show(FragmentActivity activity, NamedFlag message, String source) {
        // Any dialog already shown under the tag wins; the new message is dropped, not queued.
        if (activity.getSupportFragmentManager().findFragmentByTag("PushDialog") != null) {
            return;
        }
        PushDialog dialog = new PushDialog();
        Bundle args = new Bundle();
        args.putString("message", message.getName());
        dialog.setArguments(args);
        // Cancelable is the inverse of isEnabled, so an enabled message can only be closed with
        // the OK button.
        dialog.setCancelable(!message.isEnabled());
        // Shown at once under one tag, so a second request (for example initViews and onResume of
        // the same start) finds it and does not stack another.
        dialog.showNow(activity.getSupportFragmentManager(), "PushDialog");
    }

    /**
     * The strategy dialog: the stored push message, if there is one.
     */
    public static void show(FragmentActivity activity, String source) {
        // An empty or missing stored string shows nothing; otherwise the JSON is parsed into a
        // NamedFlag.
        String stored = SpHelper.getGlobal().getString("PUSH_DIALOG_MASSAGE");
        if (!TextUtils.isEmpty(stored)) {
            show(activity, new Gson().fromJson(stored, NamedFlag.class), source);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The message is cleared before posting, so a later show(activity, source) finds nothing
        // and does not show the same message twice.
        SpHelper.getGlobal().putString("PUSH_DIALOG_MASSAGE", "");
        // MainActivity skipped its views for this message; it builds them now.
        EventBus.getDefault().post(new FirstFunFinishEvent());
        super.onDismiss(dialog);
    }
}
