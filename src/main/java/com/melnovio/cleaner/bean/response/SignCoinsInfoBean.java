/*
 * Pairs a sign-in day count with a coin reward and a doubling flag, all as public fields with
 * plain accessors.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

public class SignCoinsInfoBean extends BaseEntity {

    /**
     * 签到天数
     */
    public int days;
    /**
     * 奖励的金币
     */
    public int coin;

    /**
     * Only a flag: no code here doubles coin when it is true, so coin keeps the value as set.
     */
    public boolean rewardDouble;

    public int getCoin() {
        return coin;
    }

    public int getDays() {
        return days;
    }

    public boolean isRewardDouble() {
        return rewardDouble;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setRewardDouble(boolean rewardDouble) {
        this.rewardDouble = rewardDouble;
    }
}
