/*
 * Checks that this app holds a fixed set of install-time permissions before the main screen runs.
 */
package com.melnovio.cleaner.presenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.melnovio.cleaner.contract.MainView;
import com.melnovio.cleaner.wifimodel.Presenter;

/**
 * Whether the main screen has what it needs to run. Only the permissions granted at install time
 * are required here; the ones the user is asked for (location, storage) are asked where they are
 * used.
 */
public class PermissionPresenter extends Presenter<MainView> {

    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE
    };

    public PermissionPresenter(Context context) {
        super(context);
    }

    public boolean hasPermission(Context context) {
        for (String permission : REQUIRED_PERMISSIONS) {
            // Uses the context passed in, not the presenter's own. The first permission not
            // granted ends the loop with false; an empty array would give true.
            if (context.getPackageManager().checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
