/*
 * Request holding a user uuid, an app name and an int stepNum.
 */
package com.melnovio.cleaner.bean.request;

import com.melnovio.cleaner.base.BaseEntity;

public class StepBubbleRequest extends BaseEntity {

    public String userUuid;
    public String appname;
    /**
     * stepNum is a primitive int, so it reads 0 when never set and cannot be null.
     */
    public int stepNum;

    public String getAppname() {
        return appname;
    }

    public int getStepNum() {
        return stepNum;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
