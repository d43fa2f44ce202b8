/*
 * Stand-in for Alibaba ACCS's ACCSClient (shipped in Umeng's own repository, not served), the
 * long-lived connection Umeng push runs over. There is no ACCS server here: init does nothing.
 */
package com.taobao.accs;

import android.content.Context;

public class ACCSClient {

    public static void init(Context context, AccsClientConfig config) {
    }
}
