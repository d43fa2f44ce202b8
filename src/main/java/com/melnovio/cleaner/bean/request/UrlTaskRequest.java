/*
 * Request holding an app name, a user uuid and a taskId.
 */
package com.melnovio.cleaner.bean.request;

import com.melnovio.cleaner.base.BaseEntity;

public class UrlTaskRequest extends BaseEntity {

    public String appname;
    public String userUuid;
    /**
     * taskId is a long, so ids above Integer.MAX_VALUE fit; it reads 0 until setTaskId is called.
     */
    public long taskId;

    public String getAppname() {
        return appname;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
