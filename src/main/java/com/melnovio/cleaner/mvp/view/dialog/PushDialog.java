package com.melnovio.cleaner.mvp.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.melnovio.cleaner.model.NamedFlag;
import com.melnovio.cleaner.permission.SpHelper;

/**
 * Shows the text of a pushed dialog message; a forced (enabled) message cannot be cancelled. The
 * stored message (PUSH_DIALOG_MASSAGE) is cleared once the user has seen it.
 */
public class PushDialog extends DialogFragment {

    public static void show(FragmentActivity activity, NamedFlag message, String source) {
        if (message == null || activity.getSupportFragmentManager().findFragmentByTag(source) != null) {
            return;
        }
        PushDialog dialog = new PushDialog();
        Bundle args = new Bundle();
        args.putString("message", message.getName());
        dialog.setArguments(args);
        dialog.setCancelable(!message.isEnabled());
        dialog.show(activity.getSupportFragmentManager(), source);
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
        SpHelper.getGlobal().putString2("PUSH_DIALOG_MASSAGE", "");
        super.onDismiss(dialog);
    }
}
