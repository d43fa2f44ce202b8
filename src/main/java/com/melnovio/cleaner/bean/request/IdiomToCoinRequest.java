/*
 * Request holding a user uuid, an app name and an int id.
 */
package com.melnovio.cleaner.bean.request;

import com.melnovio.cleaner.base.BaseEntity;

public class IdiomToCoinRequest extends BaseEntity {

    public String userUuid;
    public String appname;
    /**
     * id is primitive, so it is 0 until setId is called or the field is written.
     */
    public int id;

    public String getAppname() {
        return appname;
    }

    public int getId() {
        return id;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
