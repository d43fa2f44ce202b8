/*
 * Carries task progress counters, coin values, a multiplier, two video flags, a reward amount and
 * an embedded CoinLayoutParams. All members are public fields whose getters and setters only read
 * or assign them.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

public class IdiomGetResponse extends BaseEntity {


    /**
     * Progress is kept as two independent ints, and nothing here keeps taskCurrentCount at or
     * below taskMaxCount, so a current count of 5 against a maximum of 3 can be stored.
     */
    public int taskMaxCount;
    public int taskCurrentCount;
    public int currentCoin ;
    public int obtainCoin ;
    /**
     * This multiple is separate from the multiple inside coinLayoutParam, and the two can hold
     * different values because neither setter touches the other.
     */
    public int multiple ;
    /**
     * watchVideo and displayVideo are set independently, and nothing here ties one to the other.
     */
    public boolean watchVideo ;
    public boolean displayVideo ;
    public int rewardCoin ;

    public CoinLayoutParams coinLayoutParam ;

    public CoinLayoutParams getCoinLayoutParam() {
        return coinLayoutParam;
    }

    public int getCurrentCoin() {
        return currentCoin;
    }

    public int getMultiple() {
        return multiple;
    }

    public int getObtainCoin() {
        return obtainCoin;
    }

    public int getRewardCoin() {
        return rewardCoin;
    }

    public int getTaskCurrentCount() {
        return taskCurrentCount;
    }

    public int getTaskMaxCount() {
        return taskMaxCount;
    }

    public boolean isDisplayVideo() {
        return displayVideo;
    }

    public boolean isWatchVideo() {
        return watchVideo;
    }

    public void setCoinLayoutParam(CoinLayoutParams coinLayoutParam) {
        this.coinLayoutParam = coinLayoutParam;
    }

    public void setCurrentCoin(int currentCoin) {
        this.currentCoin = currentCoin;
    }

    public void setDisplayVideo(boolean displayVideo) {
        this.displayVideo = displayVideo;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public void setObtainCoin(int obtainCoin) {
        this.obtainCoin = obtainCoin;
    }

    public void setRewardCoin(int rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public void setTaskCurrentCount(int taskCurrentCount) {
        this.taskCurrentCount = taskCurrentCount;
    }

    public void setTaskMaxCount(int taskMaxCount) {
        this.taskMaxCount = taskMaxCount;
    }

    public void setWatchVideo(boolean watchVideo) {
        this.watchVideo = watchVideo;
    }
}
