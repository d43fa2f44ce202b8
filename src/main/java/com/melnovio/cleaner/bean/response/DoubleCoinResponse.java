/*
 * Holds two int coin values, obtainCoin and currentCoin, as public fields mirrored by getters and
 * setters that only read or assign them.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

public class DoubleCoinResponse extends BaseEntity {
    public int obtainCoin ;
    public int currentCoin;

    public int getCurrentCoin() {
        return currentCoin;
    }

    public int getObtainCoin() {
        return obtainCoin;
    }

    public void setCurrentCoin(int currentCoin) {
        this.currentCoin = currentCoin;
    }

    public void setObtainCoin(int obtainCoin) {
        this.obtainCoin = obtainCoin;
    }
}
