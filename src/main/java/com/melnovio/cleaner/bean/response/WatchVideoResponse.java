/*
 * Carries the same four fields as UrlTaskResponse: current coins, obtained coins, animation
 * parameters and a list of TaskResponse groups. The two classes are separate types that each
 * extend BaseEntity directly, so one cannot be passed where the other is expected.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

import java.util.List;

public class WatchVideoResponse extends BaseEntity {

    /**
     * 当前金币数
     */
    public int currentCoin;
    /**
     * 奖励金币
     */
    public int obtainCoin;

    /**
     * Null until set, like the other reference fields here.
     */
    public CoinLayoutParams coinLayoutParam;
    /**
     * url调用任务
     */
    public List<TaskResponse> detailParamList;

    public CoinLayoutParams getCoinLayoutParam() {
        return coinLayoutParam;
    }

    public int getCurrentCoin() {
        return currentCoin;
    }

    /**
     * Returns the stored list reference, so changes made through it alter this object.
     */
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
