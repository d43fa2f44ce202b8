/*
 * Groups a multiplier, an active coin amount and a flag for showing an incentive video, held as
 * public fields with plain accessors. Several response classes embed it as their coinLayoutParam
 * field.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

public class CoinLayoutParams extends BaseEntity {

    /**
     * No range is enforced, so multiple can be zero or negative if it is set that way.
     */
    public int multiple;
    public int activeCoin;
    public boolean displayIncentiveVideo ;

    public int getActiveCoin() {
        return activeCoin;
    }

    public int getMultiple() {
        return multiple;
    }

    public boolean isDisplayIncentiveVideo() {
        return displayIncentiveVideo;
    }

    public void setActiveCoin(int activeCoin) {
        this.activeCoin = activeCoin;
    }

    public void setDisplayIncentiveVideo(boolean displayIncentiveVideo) {
        this.displayIncentiveVideo = displayIncentiveVideo;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }
}
