/*
 * Holds turntable state: a coin balance, a done count, a maximum count and a rewards list, all
 * kept in public fields with plain accessors. No count is compared or capped here.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

import java.util.List;

public class TurntableGameCfgResponse extends BaseEntity {


    /**
     * 当前金币数
     */
    public int currentCoin;
    /**
     * 当前完成抽奖次数
     */
    public int currentCount;
    /**
     * 任务允许完成的数量
     */
    public int taskMaxCount;

    /**
     * Typed as List<Object>, so callers must cast each element themselves; this class fixes no
     * element type.
     */
    public List<Object> rewards;

    public int getCurrentCoin() {
        return currentCoin;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    /**
     * Returns the stored reference, not a copy, and null until setRewards runs.
     */
    public List<Object> getRewards() {
        return rewards;
    }

    public int getTaskMaxCount() {
        return taskMaxCount;
    }

    public void setCurrentCoin(int currentCoin) {
        this.currentCoin = currentCoin;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public void setRewards(List<Object> rewards) {
        this.rewards = rewards;
    }

    public void setTaskMaxCount(int taskMaxCount) {
        this.taskMaxCount = taskMaxCount;
    }
}
