package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IdiomTaskDetail extends BaseEntity {
    public int taskMaxCount;
    public int currentCount;
    public List<RewardItem> rewardList;

    public int getCurrentCount() {
        return currentCount;
    }

    public List<RewardItem> getRewardList() {
        return rewardList;
    }

    public int getTaskMaxCount() {
        return taskMaxCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    /**
     * Sorts the given list in place, ascending by sortValue, before storing it, so the caller's
     * list is reordered too. Null or empty lists are stored unchanged, and null elements go last.
     */
    public void setRewardList(List<RewardItem> rewardList) {
        if (null != rewardList && rewardList.size() > 0) {
            Collections.sort(rewardList, new Comparator<RewardItem>() {
                @Override
                public int compare(RewardItem o1, RewardItem o2) {
                    if (null != o1 && null != o2) {
                        return Integer.compare(o1.getSortValue(), o2.getSortValue());
                    }
                    return o1 == o2 ? 0 : (o1 == null ? 1 : -1);
                }
            });
        }
        this.rewardList = rewardList;
    }

    public void setTaskMaxCount(int taskMaxCount) {
        this.taskMaxCount = taskMaxCount;
    }

    /**
     * sortValue has a getter but no setter, so it is filled only through the public field.
     */
    public static class RewardItem {
        public int sortValue;

        public int getSortValue() {
            return sortValue;
        }
    }
}
