/*
 * Carries two int coin values, currentCoin and obtainCoin, as public fields mirrored by plain
 * getters and setters that do no checks or conversion.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

public class AppTaskResponse extends BaseEntity {

    public int currentCoin;
    public int obtainCoin;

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
