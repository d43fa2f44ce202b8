/*
 * Holds the outcome of one turntable action: progress counts, a reward type, coin amounts, two
 * video-related flags and a CoinLayoutParams for the coin animation. Each field is public and has
 * a pass-through accessor with no cross-checks. rewardCoin, obtainCoin and currentCoin are stored
 * independently, so nothing here ensures that any of them sum to another; for example, currentCoin
 * 100 and obtainCoin 20 are kept as given.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

public class TurntableGameResponse extends BaseEntity {


    /**
     * 当前完成次数
     */
    public int taskCurrentCount;
    /**
     * 当前任务目标完成次数
     */

    public int taskMaxCount;
    /**
     * 奖励类型
     */
    public int rewardType;
    /**
     * 本次金币数
     */
    public int rewardCoin;
    /**
     * 当前金币数
     */
    public int currentCoin;
    /**
     * 是否看视频才发奖励
     */
    public boolean watchAd;
    /**
     * 是否展示视频
     */
    public boolean displayVideo;
    /**
     * 金币数动画位置
     */
    public CoinLayoutParams coinLayoutParam;
    /**
     * 奖励金币
     */
    public int obtainCoin;

    /**
     * Null until set, so reading its members before then throws NullPointerException.
     */
    public CoinLayoutParams getCoinLayoutParam() {
        return coinLayoutParam;
    }

    public int getCurrentCoin() {
        return currentCoin;
    }

    public int getObtainCoin() {
        return obtainCoin;
    }

    public int getRewardCoin() {
        return rewardCoin;
    }

    /**
     * A raw int with no constants or mapping in this class; any value is accepted and returned.
     */
    public int getRewardType() {
        return rewardType;
    }

    public int getTaskCurrentCount() {
        return taskCurrentCount;
    }

    public int getTaskMaxCount() {
        return taskMaxCount;
    }

    /**
     * Both boolean flags use the is prefix for their getters and read false until set.
     */
    public boolean isDisplayVideo() {
        return displayVideo;
    }

    public boolean isWatchAd() {
        return watchAd;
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

    public void setObtainCoin(int obtainCoin) {
        this.obtainCoin = obtainCoin;
    }

    public void setRewardCoin(int rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setTaskCurrentCount(int taskCurrentCount) {
        this.taskCurrentCount = taskCurrentCount;
    }

    public void setTaskMaxCount(int taskMaxCount) {
        this.taskMaxCount = taskMaxCount;
    }

    public void setWatchAd(boolean watchAd) {
        this.watchAd = watchAd;
    }
}
