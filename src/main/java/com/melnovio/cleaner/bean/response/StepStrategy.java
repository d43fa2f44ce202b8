/*
 * Holds a list of StepRewardInfo entries and an int array of plate values, with accessors that
 * pass them through.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

import java.util.List;

public class StepStrategy extends BaseEntity {

    public List<StepRewardInfo> stepRewardInfos;
    /**
     * The array is stored and returned without copying, so a caller changing an element through
     * the getter changes this object's data too.
     */
    public int[] stepPlateKeyValues;

    public int[] getStepPlateKeyValues() {
        return stepPlateKeyValues;
    }

    public List<StepRewardInfo> getStepRewardInfos() {
        return stepRewardInfos;
    }

    public void setStepPlateKeyValues(int[] stepPlateKeyValues) {
        this.stepPlateKeyValues = stepPlateKeyValues;
    }

    public void setStepRewardInfos(List<StepRewardInfo> stepRewardInfos) {
        this.stepRewardInfos = stepRewardInfos;
    }
}
