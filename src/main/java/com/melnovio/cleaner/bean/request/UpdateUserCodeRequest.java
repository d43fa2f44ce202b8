package com.melnovio.cleaner.bean.request;

import com.melnovio.cleaner.base.BaseEntity;

/**
 * Request pairing a user uuid with a primitive int fatherInvatitionCode, which reads 0 when unset.
 * Unlike the Integer field of the same name in UpdateRequest, it can never be null.
 */
public class UpdateUserCodeRequest extends BaseEntity {

    public String userUuid;
    public int fatherInvatitionCode;

    public int getFatherInvatitionCode() {
        return fatherInvatitionCode;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setFatherInvatitionCode(int fatherInvatitionCode) {
        this.fatherInvatitionCode = fatherInvatitionCode;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
