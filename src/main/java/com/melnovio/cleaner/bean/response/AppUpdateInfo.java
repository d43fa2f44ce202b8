/*
 * Holds version-update settings: minimum and newest version names and codes, a description, a
 * download URL, a force flag and a flag marking data loaded from cache. Setters store values as
 * given and most getters return them unchanged. The one getter that does work is
 * getNewestVersionDesc, which turns a single delimited string into a list. The class implements
 * Serializable, so its fields take part in Java serialization.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class AppUpdateInfo extends BaseEntity implements Serializable {

    /**
     * Read and written through isFormCache and setFormCache, whose names differ from this field's
     * name.
     */
    public boolean fromCache;
    public int cfgId;
    public String cfgName;
    public String minVersion;
    /**
     * Version codes are ints while the matching version names are Strings, and nothing here checks
     * that minVersionCode is at most newestVersionCode.
     */
    public int minVersionCode;
    public String newestVersion;
    public int newestVersionCode;
    public String newestVersionDesc;
    public String newestVersionUrl;
    public boolean forceUpdate;

    /** 版本更新配置id */
    public int getCfgId() {
        return cfgId;
    }
    /** 配置名称 */
    public String getCfgName() {
        return cfgName;
    }
    /** 最低支持版本 */
    public String getMinVersion() {
        return minVersion;
    }
    /** 最低支持版本号 */
    public int getMinVersionCode() {
        return minVersionCode;
    }
    /** 最新版本 */
    public String getNewestVersion() {
        return newestVersion;
    }
    /** 最新版本号 */
    public int getNewestVersionCode() {
        return newestVersionCode;
    }
    /** 最新版本功能描述，每条描述之间使用#####分割 */
    public List<String> getNewestVersionDesc() {
        // Splits on the five-character delimiter on every call and wraps the array with
        // Arrays.asList, giving a fixed-size list that rejects add and remove. split drops
        // trailing empty pieces, so "a#####b#####" yields [a, b]. A null newestVersionDesc makes
        // this call throw NullPointerException.
        return Arrays.asList(newestVersionDesc.split("#####"));
    }
    /** 最新版本下载地址 */
    public String getNewestVersionUrl() {
        return newestVersionUrl;
    }
    /** 是否强制更新 */
    public boolean isForceUpdate() {
        return forceUpdate;
    }
    /** 是否加载缓存，非服务器数据*/
    public boolean isFormCache() {
        return fromCache;
    }

    public void setCfgId(int cfgId) {
        this.cfgId = cfgId;
    }

    public void setCfgName(String cfgName) {
        this.cfgName = cfgName;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setFormCache(boolean formCache) {
        fromCache = formCache;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setMinVersionCode(int minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    public void setNewestVersion(String newestVersion) {
        this.newestVersion = newestVersion;
    }

    public void setNewestVersionCode(int newestVersionCode) {
        this.newestVersionCode = newestVersionCode;
    }

    public void setNewestVersionDesc(String newestVersionDesc) {
        this.newestVersionDesc = newestVersionDesc;
    }

    public void setNewestVersionUrl(String newestVersionUrl) {
        this.newestVersionUrl = newestVersionUrl;
    }
}
