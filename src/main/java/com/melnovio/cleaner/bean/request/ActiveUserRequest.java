/*
 * Request payload made of eight String fields: oaid, imei, mac and androidId as device
 * identifiers, plus the app name, the user uuid, a version and ua. Every field is public and also
 * has a plain getter and setter, so callers can fill it either way. With no constructor and no
 * validation, any field left unset stays null.
 */
package com.melnovio.cleaner.bean.request;

import com.melnovio.cleaner.base.BaseEntity;

public class ActiveUserRequest extends BaseEntity {

    public String oaid;
    public String appname;
    public String userUuid;
    public String imei;
    public String mac;
    public String androidId;
    public String version;
    public String ua;

    /**
     * Accessors appear in alphabetical order, not in the order the fields are declared.
     */
    public String getAndroidId() {
        return androidId;
    }

    public String getAppname() {
        return appname;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getOaid() {
        return oaid;
    }

    public String getUa() {
        return ua;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public String getVersion() {
        return version;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
