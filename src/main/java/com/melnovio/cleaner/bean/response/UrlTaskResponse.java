/*
 * Holds a coin balance and obtained amount, animation parameters and a list of TaskResponse
 * groups. Each group holds its own list of Task, so the task data is nested two levels deep.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

import java.util.List;

public class UrlTaskResponse extends BaseEntity {


    /**
     * 当前金币数
     */

    public int currentCoin;
    /**
     * 奖励金币
     */
    public int obtainCoin;

    /**
     * Null until set; nothing here supplies a default.
     */
    public CoinLayoutParams coinLayoutParam;

    /**
     * Null until set; when present, reach each task through detailParamList, then each group's
     * taskItemList.
     */
    public List<TaskResponse> detailParamList;

    public CoinLayoutParams getCoinLayoutParam() {
        return coinLayoutParam;
    }

    public int getCurrentCoin() {
        return currentCoin;
    }

    /**
     * Returns the stored list reference, not a copy.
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
