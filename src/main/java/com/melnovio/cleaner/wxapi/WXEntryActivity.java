package com.melnovio.cleaner.wxapi;

import com.zentetec.common.wx.BaseWXEntryActivity;

/**
 * The activity WeChat opens with its answers: the SDK finds it by the name
 * <package>.wxapi.WXEntryActivity.
 */
public class WXEntryActivity extends BaseWXEntryActivity {
}
