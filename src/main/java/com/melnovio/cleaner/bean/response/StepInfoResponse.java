/*
 * Holds the last step number and whether the target-step task is finished, as public fields with
 * pass-through accessors.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

public class StepInfoResponse extends BaseEntity {

    /**
     * An int with no lower-bound check, so a negative value is stored as given.
     */
    public int lastStepNum;
    public boolean finishedTargetStepTask;

    public int getLastStepNum() {
        return lastStepNum;
    }

    public boolean isFinishedTargetStepTask() {
        return finishedTargetStepTask;
    }

    public void setFinishedTargetStepTask(boolean finishedTargetStepTask) {
        this.finishedTargetStepTask = finishedTargetStepTask;
    }

    public void setLastStepNum(int lastStepNum) {
        this.lastStepNum = lastStepNum;
    }
}
