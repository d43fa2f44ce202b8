/*
 * Stand-in for Alibaba ACCS's ACCSClient (shipped in Umeng's own repository, not served), the
 * long-lived connection Umeng push runs over. There is no ACCS server here: init() only keeps the
 * configuration under its tag, for TaobaoRegister to find.
 */
package com.taobao.accs;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ACCSClient {

    private static final Map<String, AccsClientConfig> CONFIGS = new HashMap<>();

    public static synchronized boolean init(Context context, AccsClientConfig config) {
        CONFIGS.put(config.getTag(), config);
        return true;
    }

    public static synchronized AccsClientConfig getConfig(String tag) {
        return CONFIGS.get(tag);
    }
}
