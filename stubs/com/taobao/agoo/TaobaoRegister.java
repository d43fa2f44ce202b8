/*
 * Stand-in for Alibaba Agoo's TaobaoRegister (shipped in Umeng's own repository, not served):
 * names the ACCS configuration that push runs over. As in the SDK, the tag must have been set up
 * by ACCSClient.init first, or it throws; there is no push connection here to move onto it.
 */
package com.taobao.agoo;

import android.content.Context;

import com.taobao.accs.ACCSClient;

public class TaobaoRegister {

    public static void setAccsConfigTag(Context context, String tag) {
        if (ACCSClient.getConfig(tag) == null) {
            throw new IllegalStateException("ACCS config " + tag + " is not initialised");
        }
    }
}
