package com.melnovio.cleaner.bean.request;

import com.melnovio.cleaner.base.BaseEntity;

public class AppUpdateRequest extends BaseEntity {

    /**
     * The only field, and it is null until setAppname runs.
     */
    public String appname;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }
}
