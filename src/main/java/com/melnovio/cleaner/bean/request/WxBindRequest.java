/*
 * Request holding a code, a user uuid and an app name. Here code is a String, whereas
 * BoundPhoneRequest keeps its code as an Integer.
 */
package com.melnovio.cleaner.bean.request;

import com.melnovio.cleaner.base.BaseEntity;

public class WxBindRequest extends BaseEntity {

    public String code;
    public String userUuid;
    public String appname;

    public String getAppname() {
        return appname;
    }

    public String getCode() {
        return code;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
