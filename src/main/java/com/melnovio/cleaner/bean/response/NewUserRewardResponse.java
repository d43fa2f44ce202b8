/*
 * Holds obtainCoin, currentCoinNum and an embedded CoinLayoutParams, each a public field whose
 * getter and setter only read or assign it.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

public class NewUserRewardResponse extends BaseEntity {

    public int obtainCoin;
    public int currentCoinNum;

    /**
     * Stays null until set, so readers should check it before calling its getters.
     */
    public CoinLayoutParams coinLayoutParam;

    public CoinLayoutParams getCoinLayoutParam() {
        return coinLayoutParam;
    }

    public int getCurrentCoinNum() {
        return currentCoinNum;
    }

    public int getObtainCoin() {
        return obtainCoin;
    }

    public void setCoinLayoutParam(CoinLayoutParams coinLayoutParam) {
        this.coinLayoutParam = coinLayoutParam;
    }

    public void setCurrentCoinNum(int currentCoinNum) {
        this.currentCoinNum = currentCoinNum;
    }

    public void setObtainCoin(int obtainCoin) {
        this.obtainCoin = obtainCoin;
    }
}
