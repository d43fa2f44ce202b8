/*
 * Holds obtainCoin and currentCoin, a video flag, an IdiomTaskDetail in idiomCfg and a
 * CoinLayoutParams, each as a public field with pass-through accessors.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

public class IdiomToCoinResponse extends BaseEntity {


    public int obtainCoin;
    public int currentCoin;

    public boolean displayVideo;
    /**
     * IdiomTaskDetail sorts its reward list by sortValue only inside setRewardList. If rewardList
     * is assigned directly through its public field, the list keeps whatever order it arrived in.
     */
    public IdiomTaskDetail idiomCfg;
    public CoinLayoutParams coinLayoutParam;

    public CoinLayoutParams getCoinLayoutParam() {
        return coinLayoutParam;
    }

    public int getCurrentCoin() {
        return currentCoin;
    }

    public IdiomTaskDetail getIdiomCfg() {
        return idiomCfg;
    }

    public int getObtainCoin() {
        return obtainCoin;
    }

    public boolean isDisplayVideo() {
        return displayVideo;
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

    public void setIdiomCfg(IdiomTaskDetail idiomCfg) {
        this.idiomCfg = idiomCfg;
    }

    public void setObtainCoin(int obtainCoin) {
        this.obtainCoin = obtainCoin;
    }
}
