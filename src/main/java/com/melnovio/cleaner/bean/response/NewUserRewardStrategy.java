/*
 * Holds one int, rewardCoinCount, as a public field with a getter and setter that pass it through
 * unchanged.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

public class NewUserRewardStrategy extends BaseEntity {

    public int rewardCoinCount ;

    public int getRewardCoinCount() {
        return rewardCoinCount;
    }

    public void setRewardCoinCount(int rewardCoinCount) {
        this.rewardCoinCount = rewardCoinCount;
    }
}
