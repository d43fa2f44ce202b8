/*
 * Request holding an app name, a user uuid and a result string, all supplied together to the only
 * constructor. Because no no-argument constructor is declared, every instance starts from those
 * three arguments, and the setters can replace them afterwards.
 */
package com.melnovio.cleaner.bean.request;

import com.melnovio.cleaner.base.BaseEntity;

public class IdiomGameRequest extends BaseEntity {

    public String appname;
    public String userUuid;
    public String result;

    public IdiomGameRequest(String appname, String userUuid, String result) {
        this.appname = appname;
        this.userUuid = userUuid;
        this.result = result;
    }

    public String getAppname() {
        return appname;
    }

    public String getResult() {
        return result;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
