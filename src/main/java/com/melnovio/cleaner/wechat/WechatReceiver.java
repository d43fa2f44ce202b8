/*
 * A broadcast receiver whose onReceive does nothing with any intent it is given.
 */
package com.melnovio.cleaner.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WechatReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
