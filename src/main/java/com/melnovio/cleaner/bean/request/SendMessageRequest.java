/*
 * Request holding an app name, a user uuid and a phone string. The phone value is stored exactly
 * as given, with no format or null check.
 */
package com.melnovio.cleaner.bean.request;

import com.melnovio.cleaner.base.BaseEntity;

public class SendMessageRequest extends BaseEntity {

    public String appname;
    public String userUuid;
    public String phone;

    public String getAppname() {
        return appname;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
