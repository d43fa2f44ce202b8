/*
 * Carries step counts, the current bubble id, the coin balance and the amount just obtained, plus
 * a list of BubbleInfoBean entries and an embedded CoinLayoutParams. Accessors pass references
 * straight through, so the list and layout object they return are the same instances that were
 * stored.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

import java.util.List;

public class GetBubbleResponse extends BaseEntity {

    public int giveStepNum;
    public int currentStepNum;
    /**
     * Stored as a plain int, and nothing here checks that it matches the bubbleId of any entry in
     * bubbleInfos.
     */
    public int currentBubbleId;
    public int currentCoinNum;
    public int obtainCoin;
    /**
     * Stays null until set, so callers iterating it should guard for that.
     */
    public List<BubbleInfoBean> bubbleInfos;
    public CoinLayoutParams coinLayoutParam;

    public List<BubbleInfoBean> getBubbleInfos() {
        return bubbleInfos;
    }

    public CoinLayoutParams getCoinLayoutParam() {
        return coinLayoutParam;
    }

    public int getCurrentBubbleId() {
        return currentBubbleId;
    }

    public int getCurrentCoinNum() {
        return currentCoinNum;
    }

    public int getCurrentStepNum() {
        return currentStepNum;
    }

    public int getGiveStepNum() {
        return giveStepNum;
    }

    public int getObtainCoin() {
        return obtainCoin;
    }

    public void setBubbleInfos(List<BubbleInfoBean> bubbleInfos) {
        this.bubbleInfos = bubbleInfos;
    }

    public void setCoinLayoutParam(CoinLayoutParams coinLayoutParam) {
        this.coinLayoutParam = coinLayoutParam;
    }

    public void setCurrentBubbleId(int currentBubbleId) {
        this.currentBubbleId = currentBubbleId;
    }

    public void setCurrentCoinNum(int currentCoinNum) {
        this.currentCoinNum = currentCoinNum;
    }

    public void setCurrentStepNum(int currentStepNum) {
        this.currentStepNum = currentStepNum;
    }

    public void setGiveStepNum(int giveStepNum) {
        this.giveStepNum = giveStepNum;
    }

    public void setObtainCoin(int obtainCoin) {
        this.obtainCoin = obtainCoin;
    }
}
