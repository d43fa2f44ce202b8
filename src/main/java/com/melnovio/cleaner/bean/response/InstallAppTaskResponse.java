/*
 * Holds obtainCoin and currentCoin, a list of TaskResponse details and an embedded
 * CoinLayoutParams, with getters and setters that only read or assign the public fields.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

import java.util.List;

public class InstallAppTaskResponse extends BaseEntity {
    public int obtainCoin;
    public int currentCoin;
    /**
     * The list is stored and returned by reference, with no copy or ordering, so edits made
     * through getDetailParamList change this object's contents. It stays null until set.
     */
    public List<TaskResponse> detailParamList;
    public CoinLayoutParams coinLayoutParam;


    public CoinLayoutParams getCoinLayoutParam() {
        return coinLayoutParam;
    }

    public int getCurrentCoin() {
        return currentCoin;
    }

    public List<TaskResponse> getDetailParamList() {
        return detailParamList;
    }

    public int getObtainCoin() {
        return obtainCoin;
    }

    public void setCoinLayoutParam(CoinLayoutParams coinLayoutParam) {
        this.coinLayoutParam = coinLayoutParam;
    }

    public void setCurrentCoin(int currentCoin) {
        this.currentCoin = currentCoin;
    }

    public void setDetailParamList(List<TaskResponse> detailParamList) {
        this.detailParamList = detailParamList;
    }

    public void setObtainCoin(int obtainCoin) {
        this.obtainCoin = obtainCoin;
    }
}
