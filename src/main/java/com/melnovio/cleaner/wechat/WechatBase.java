package com.melnovio.cleaner.wechat;

/**
 * Declares no members.
 */
public class WechatBase {

}
