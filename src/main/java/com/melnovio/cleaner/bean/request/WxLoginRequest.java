/*
 * Request holding an app name, a code string and a deviceCode. It has no user uuid field, and all
 * three values start null until set through fields or setters.
 */
package com.melnovio.cleaner.bean.request;

import com.melnovio.cleaner.base.BaseEntity;

public class WxLoginRequest extends BaseEntity {

    public String appname;
    public String code;
    public String deviceCode;

    public String getAppname() {
        return appname;
    }

    public String getCode() {
        return code;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}
