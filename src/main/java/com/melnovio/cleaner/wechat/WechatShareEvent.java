package com.melnovio.cleaner.wechat;

/**
 * Posted by the WeChat entry activity when a share answer comes back, whatever its result. It
 * carries nothing.
 */
public class WechatShareEvent {

}
