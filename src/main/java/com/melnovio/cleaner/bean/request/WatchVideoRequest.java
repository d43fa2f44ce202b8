/*
 * Request carrying a user uuid and an app name, readable and writable directly or through the
 * accessor pairs.
 */
package com.melnovio.cleaner.bean.request;

import com.melnovio.cleaner.base.BaseEntity;

public class WatchVideoRequest extends BaseEntity{

    public String userUuid;
    public String appname;

    public String getAppname() {
        return appname;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
