/*
 * Holds a coin balance, the amount obtained, animation parameters, a video flag and a nested
 * TurntableGameCfgResponse. One object therefore carries both a coin result and a full turntable
 * state, which the caller reads through getTurntableCfg.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

public class TurntableToCoinResponse extends BaseEntity {

    /**
     * 当前金币
     */
    public int currentCoin;
    /**
     * 奖励金币
     */

    public int obtainCoin;
    /**
     * 金币数动画位置
     */
    public CoinLayoutParams coinLayoutParam;
    /**
     * 是否展示视频
     */
    public boolean displayVideo;
    /**
     * 转盘参数
     */
    public TurntableGameCfgResponse turntableCfg;

    /**
     * Null until set; no default layout is supplied.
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

    /**
     * Returns the nested object by reference, so edits to it change this response; it is null
     * until setTurntableCfg runs.
     */
    public TurntableGameCfgResponse getTurntableCfg() {
        return turntableCfg;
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

    public void setObtainCoin(int obtainCoin) {
        this.obtainCoin = obtainCoin;
    }

    public void setTurntableCfg(TurntableGameCfgResponse turntableCfg) {
        this.turntableCfg = turntableCfg;
    }
}
