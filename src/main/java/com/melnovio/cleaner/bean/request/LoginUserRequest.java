/*
 * Request carrying only a user uuid, exposed as a public field and through its getter and setter.
 */
package com.melnovio.cleaner.bean.request;

import com.melnovio.cleaner.base.BaseEntity;

public class LoginUserRequest extends BaseEntity {
    public String userUuid;

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
