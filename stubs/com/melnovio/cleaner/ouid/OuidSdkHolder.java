/*
 * Stand-in for the phone maker's OUID (open unique device id) SDK, which no registry serves. The
 * device's id service does not exist here: init reports failure and no id is given.
 */
package com.melnovio.cleaner.ouid;

import android.content.Context;

public class OuidSdkHolder {
    public static final OuidSdkHolder sdk = new OuidSdkHolder();

    public boolean init(Context context) {
        return false;
    }

    public String getValue(Context context, String key) {
        return null;
    }
}
