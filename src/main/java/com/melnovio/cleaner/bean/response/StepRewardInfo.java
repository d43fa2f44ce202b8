/*
 * Pairs a step count with its coin reward, both public ints.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

public class StepRewardInfo extends BaseEntity {

    public int stepNum;
    public int rewardCoin;

    /**
     * Arguments come coin first and steps second, the reverse of field order, so new
     * StepRewardInfo(50, 1000) sets rewardCoin to 50 and stepNum to 1000. Because this constructor
     * is declared, Java supplies no no-argument constructor.
     */
    public StepRewardInfo(int rewardCoin, int stepNum) {
        this.rewardCoin = rewardCoin;
        this.stepNum = stepNum;
    }

    public int getRewardCoin() {
        return rewardCoin;
    }

    public int getStepNum() {
        return stepNum;
    }

    public void setRewardCoin(int rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }
}
