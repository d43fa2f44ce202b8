package com.melnovio.cleaner.update;

import android.support.v4.app.DialogFragment;

/**
 * The app-update dialog; while it is visible the main screen does not scan.
 */
public class AppUpdateDialog extends DialogFragment {
}
