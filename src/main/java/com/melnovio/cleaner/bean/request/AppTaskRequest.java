/*
 * Request carrying an app name, a user uuid and a taskList of untyped objects; public fields and
 * getter/setter pairs reach the same values.
 */
package com.melnovio.cleaner.bean.request;

import com.melnovio.cleaner.base.BaseEntity;

import java.util.List;

public class AppTaskRequest extends BaseEntity {

    public String appname;
    public String userUuid;

    public List<Object> taskList;

    public String getAppname() {
        return appname;
    }

    public List<Object> getTaskList() {
        return taskList;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    /**
     * The given list reference is kept as is, so later changes to it show through getTaskList; it
     * is null until set.
     */
    public void setTaskList(List<Object> taskList) {
        this.taskList = taskList;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
