/*
 * Holds a user's sign-in state: an id, the sign count, a maximum cycle count, start and next dates
 * as strings, a per-day coin configuration list, coins obtained and current, animation parameters
 * and an app name. All fields are public with pass-through accessors and no logic.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

import java.util.List;

public class UserSignResponse extends BaseEntity {

    /**
     * 用户id
     */
    public String userUuid;
    /**
     * 签到次数
     */
    public int signCount;

    /**
     * 奖励金币
     */
    public int obtainCoin;
    /**
     * 当前金币
     */
    public int currentCoin;
    /**
     * 最大循环次数
     */
    public int maxCount;

    /**
     * 签到起始日
     */
    public String signStartDate;

    /**
     * 下一签到日期
     */
    public String nextSignDate;

    /**
     * 签到配置
     */
    public List<SignCoinsInfoBean> signCoinsInfo;
    /**
     * 金币数动画位置
     */
    public CoinLayoutParams coinLayoutParam;

    /**
     * 应用名
     */
    public String appname;

    public String getAppname() {
        return appname;
    }

    public CoinLayoutParams getCoinLayoutParam() {
        return coinLayoutParam;
    }

    public int getCurrentCoin() {
        return currentCoin;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Returns the string unparsed; comparing or computing dates is left to the caller.
     */
    public String getNextSignDate() {
        return nextSignDate;
    }

    public int getObtainCoin() {
        return obtainCoin;
    }

    public List<SignCoinsInfoBean> getSignCoinsInfo() {
        return signCoinsInfo;
    }

    public int getSignCount() {
        return signCount;
    }

    public String getSignStartDate() {
        return signStartDate;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setCoinLayoutParam(CoinLayoutParams coinLayoutParam) {
        this.coinLayoutParam = coinLayoutParam;
    }

    public void setCurrentCoin(int currentCoin) {
        this.currentCoin = currentCoin;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setNextSignDate(String nextSignDate) {
        this.nextSignDate = nextSignDate;
    }

    public void setObtainCoin(int obtainCoin) {
        this.obtainCoin = obtainCoin;
    }

    public void setSignCoinsInfo(List<SignCoinsInfoBean> signCoinsInfo) {
        this.signCoinsInfo = signCoinsInfo;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public void setSignStartDate(String signStartDate) {
        this.signStartDate = signStartDate;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
