/*
 * Holds an int array of step values, and the getter and setter share that array reference without
 * copying it.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

public class TargetStepStrategy extends BaseEntity {

    public int[] stepValues;

    public int[] getStepValues() {
        return stepValues;
    }

    public void setStepValues(int[] stepValues) {
        this.stepValues = stepValues;
    }
}
