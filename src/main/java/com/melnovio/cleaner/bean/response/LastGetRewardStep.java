/*
 * Records the coins obtained, the coin balance and the step count alongside a CoinLayoutParams, as
 * public fields with pass-through accessors.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

public class LastGetRewardStep extends BaseEntity {


    public int obtainCoin;
    public int currentCoinNum;
    /**
     * An int with no check against any step threshold, so comparing it with StepRewardInfo.stepNum
     * values is left to callers.
     */
    public int currentStepNum;
    public CoinLayoutParams coinLayoutParam;

    public CoinLayoutParams getCoinLayoutParam() {
        return coinLayoutParam;
    }

    public int getCurrentCoinNum() {
        return currentCoinNum;
    }

    public int getCurrentStepNum() {
        return currentStepNum;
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

    public void setCurrentStepNum(int currentStepNum) {
        this.currentStepNum = currentStepNum;
    }

    public void setObtainCoin(int obtainCoin) {
        this.obtainCoin = obtainCoin;
    }
}
