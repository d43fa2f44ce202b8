/*
 * Stand-in for Alibaba Agoo's TaobaoRegister (shipped in Umeng's own repository, not served):
 * names the ACCS configuration that push runs over. There is no push connection here, so it does
 * nothing.
 */
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {

    public static void setAccsConfigTag(Context context, String tag) {
    }
}
