/*
 * Carries an app package name in one public field, which the constructor, getPakcName and
 * setPakcName all read or write.
 */
package com.melnovio.cleaner.bean.event;

import com.melnovio.cleaner.base.BaseEntity;

public class AfterUninstallEvent extends BaseEntity {
    public String packageName;

    public AfterUninstallEvent(String packageName){
        this.packageName=packageName;
    }
    public String getPakcName() {
        return packageName;
    }

    public void setPakcName(String packageName) {
        this.packageName = packageName;
    }
}
