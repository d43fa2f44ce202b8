/*
 * Request holding a user uuid, an app name, an int multiple and a reason string, each reachable
 * through its public field or an accessor pair.
 */
package com.melnovio.cleaner.bean.request;

import com.melnovio.cleaner.base.BaseEntity;

public class DoubleCoinRequest extends BaseEntity {

    public String userUuid;
    public String appname;
    /**
     * multiple is a primitive int, so it reads 0 when never set, while the String fields read
     * null.
     */
    public int multiple;
    public String reason;

    public String getAppname() {
        return appname;
    }

    public int getMultiple() {
        return multiple;
    }

    public String getReason() {
        return reason;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
