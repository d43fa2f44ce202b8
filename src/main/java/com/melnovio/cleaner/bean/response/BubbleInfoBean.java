/*
 * Describes one bubble with its id, type id, text, coin reward and two flags for claimed state and
 * ad display. All of these are public fields with pass-through accessors. The class also defines
 * five int constants: 10, 11, 12, 13 and 99.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

public class BubbleInfoBean extends BaseEntity {

    public static final int BUBBLE_RANDOM_FIRST = 10;
    public static final int BUBBLE_RANDOM_SECOND = 11;
    public static final int BUBBLE_RANDOM_THIRD = 12;
    public static final int BUBBLE_STEP_CHARGE = 13;
    public static final int BUBBLE_GIVE_STEP = 99;

    /**
     * 气泡ID
     */
    public int bubbleId;
    /**
     * 气泡类型
     */
    public int bubbleTypeId;
    /**
     * 文案描述
     */
    public String bubbleDesc;
    /**
     * 奖励的金币
     */
    public int bubbleCoin;
    /**
     * 是否已领取
     */
    public boolean drawn;
    public boolean displayAd;

    public int getBubbleCoin() {
        return bubbleCoin;
    }

    public String getBubbleDesc() {
        return bubbleDesc;
    }

    public int getBubbleId() {
        return bubbleId;
    }

    public int getBubbleTypeId() {
        return bubbleTypeId;
    }

    public boolean isDisplayAd() {
        return displayAd;
    }

    /**
     * The claimed flag is exposed as isDraw and setDraw although the field is named drawn, so
     * JavaBeans-style property lookup sees a property called draw rather than drawn.
     */
    public boolean isDraw() {
        return drawn;
    }

    public void setBubbleCoin(int bubbleCoin) {
        this.bubbleCoin = bubbleCoin;
    }

    public void setBubbleDesc(String bubbleDesc) {
        this.bubbleDesc = bubbleDesc;
    }

    public void setBubbleId(int bubbleId) {
        this.bubbleId = bubbleId;
    }

    public void setBubbleTypeId(int bubbleTypeId) {
        this.bubbleTypeId = bubbleTypeId;
    }

    public void setDisplayAd(boolean displayAd) {
        this.displayAd = displayAd;
    }

    public void setDraw(boolean draw) {
        drawn = draw;
    }
}
