/*
 * Bundles a configuration payload: a uuid, a check value, an ad percentage, references to five
 * nested config types and an untyped list. Every accessor passes its field through unchanged, so
 * the object does no validation or defaulting and unset references stay null. The nested classes
 * are static, so they can be created without an enclosing ConfigResponse instance.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

import java.util.List;

public class ConfigResponse extends BaseEntity {

    public String uuid;
    public String checkValue;
    /**
     * Stored as a float with no range check, and this code does not fix whether it is a fraction
     * or a whole percentage.
     */
    public float idiomDisplayAdPercent;
    public AppUpdateCfg appUpdateCfg;
    public NewUserRewardCfg newUserRewardCfg;
    public StepScaleCfg stepScaleCfg;
    /**
     * Declared as a list of Object, so elements need a cast before use, and the getter hands back
     * the same list instance that was stored.
     */
    public List<Object> userLevelConfigVOList;
    public StepRewardCfg stepRewardCfg;
    public TargetStepCfg targetStepCfg;

    public AppUpdateCfg getAppUpdateCfg() {
        return appUpdateCfg;
    }

    public String getCheckValue() {
        return checkValue;
    }

    public float getIdiomDisplayAdPercent() {
        return idiomDisplayAdPercent;
    }

    public NewUserRewardCfg getNewUserRewardCfg() {
        return newUserRewardCfg;
    }

    public StepRewardCfg getStepRewardCfg() {
        return stepRewardCfg;
    }

    public StepScaleCfg getStepScaleCfg() {
        return stepScaleCfg;
    }

    public TargetStepCfg getTargetStepCfg() {
        return targetStepCfg;
    }

    public List<Object> getUserLevelConfigVOList() {
        return userLevelConfigVOList;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAppUpdateCfg(AppUpdateCfg appUpdateCfg) {
        this.appUpdateCfg = appUpdateCfg;
    }

    public void setCheckValue(String checkValue) {
        this.checkValue = checkValue;
    }

    public void setIdiomDisplayAdPercent(float idiomDisplayAdPercent) {
        this.idiomDisplayAdPercent = idiomDisplayAdPercent;
    }

    public void setNewUserRewardCfg(NewUserRewardCfg newUserRewardCfg) {
        this.newUserRewardCfg = newUserRewardCfg;
    }

    public void setStepRewardCfg(StepRewardCfg stepRewardCfg) {
        this.stepRewardCfg = stepRewardCfg;
    }

    public void setStepScaleCfg(StepScaleCfg stepScaleCfg) {
        this.stepScaleCfg = stepScaleCfg;
    }

    public void setTargetStepCfg(TargetStepCfg targetStepCfg) {
        this.targetStepCfg = targetStepCfg;
    }

    public void setUserLevelConfigVOList(List<Object> userLevelConfigVOList) {
        this.userLevelConfigVOList = userLevelConfigVOList;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Declares no fields or methods, so an instance carries no data of its own; the other four
     * nested classes below are declared the same way.
     */
    public static class AppUpdateCfg {

    }

    public static class TargetStepCfg {

    }

    public static class StepScaleCfg {

    }
    public static class StepRewardCfg {

    }


    public static class NewUserRewardCfg {

    }

}
