/*
 * Request holding an app name and a user uuid. Its only constructor takes both values, so no
 * instance can be built without supplying them, though either may be replaced later through the
 * setters.
 */
package com.melnovio.cleaner.bean.request;

import com.melnovio.cleaner.base.BaseEntity;

public class QueryIdiomDetailRequest extends BaseEntity {

    public String appname;
    public String userUuid;

    public QueryIdiomDetailRequest(String appname,String userUuid){
        this.appname=appname;
        this.userUuid=userUuid;
    }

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
