/*
 * Request holding an app name, a user uuid and a numeric code.
 */
package com.melnovio.cleaner.bean.request;

import com.melnovio.cleaner.base.BaseEntity;

public class BoundPhoneRequest extends BaseEntity {

    /**
     * code is a boxed Integer, so it is null until set, and unboxing it into an int then throws
     * NullPointerException.
     */
    public Integer code;
    public String userUuid;
    public String appname;

    public String getAppname() {
        return appname;
    }

    public Integer getCode() {
        return code;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
