/*
 * Request carrying an app name and a deviceCode string, each reachable as a public field or
 * through its accessor pair.
 */
package com.melnovio.cleaner.bean.request;

import com.melnovio.cleaner.base.BaseEntity;

public class LoginDeviceRequest extends BaseEntity {

    public String appname;
    public String deviceCode;

    public String getAppname() {
        return appname;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}
