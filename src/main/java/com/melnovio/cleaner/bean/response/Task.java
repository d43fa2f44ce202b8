/*
 * Holds one task entry as a flat set of public fields, each paired with a getter and setter that
 * read or write that field with no checks and no derived values. Because the fields are public,
 * callers can skip the accessors, and both routes read and change the same state. Until they are
 * set, the int and long fields read 0, the boolean reads false and the String fields read null.
 * TaskResponse groups entries of this type in its taskItemList.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

/**
 * Adds no behaviour of its own beyond what BaseEntity gives it; every member below is plain
 * storage.
 */
public class Task extends BaseEntity {
    /**
     * 任务id
     */
    public int taskId;
    /**
     * 任务名称
     */
    public String taskName;
    /**
     * 任务描述
     */
    public String taskDesc;
    /**
     * 任务允许完成的数量
     */
    public int taskMaxCount;
    /**
     * 任务动作
     */
    public int taskAction;
    /**
     * 任务链接
     */
    public String taskUrl;
    /**
     * 任务图标
     */
    public String taskIconUrl;
    /**
     * 任务回调按钮文字
     */
    public String taskBtDesc;
    /**
     * 任务回调按钮链接
     */
    public String taskBtUrl;
    /**
     * 用户完成数
     */
    public int currentCount;
    /**
     * 任务排序
     */
    public int taskOrder;
    /**
     * 任务周期
     */
    public long taskPeriod;
    /**
     * 任务延时发放
     */
    public long taskDelayIssuance;
    /**
     * 任务奖励
     */
    public int taskCoin;

    /** 支持本地资源 */

    /**
     * 是否有本地资源优先展示 默认无
     */
    public boolean localResourceFirst;

    /**
     * 任务类型
     */
    public String taskTypeName;

    /**
     * 本地任务背景图名字
     */
    public String localIconName;

    /**
     * 本地任务按钮文案名字
     */
    public String localBtName;

    /**
     * Returns the stored count as is; nothing in this class compares it with taskMaxCount, so any
     * progress or cap check happens outside it.
     */
    public int getCurrentCount() {
        return currentCount;
    }

    public String getLocalBtName() {
        return localBtName;
    }

    public String getLocalIconName() {
        return localIconName;
    }

    public int getTaskAction() {
        return taskAction;
    }

    public String getTaskBtDesc() {
        return taskBtDesc;
    }

    public String getTaskBtUrl() {
        return taskBtUrl;
    }

    public int getTaskCoin() {
        return taskCoin;
    }

    /**
     * Returns the raw long with no unit conversion; getTaskPeriod works the same way.
     */
    public long getTaskDelayIssuance() {
        return taskDelayIssuance;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public String getTaskIconUrl() {
        return taskIconUrl;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getTaskMaxCount() {
        return taskMaxCount;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getTaskOrder() {
        return taskOrder;
    }

    public long getTaskPeriod() {
        return taskPeriod;
    }

    /**
     * This type name is separate from TaskResponse.taskTypeName, and nothing here keeps the two
     * equal.
     */
    public String getTaskTypeName() {
        return taskTypeName;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    /**
     * Reads false until setLocalResourceFirst(true) runs or the field is written directly.
     */
    public boolean isLocalResourceFirst() {
        return localResourceFirst;
    }

    /**
     * Stores the value without range checks, so a negative count or one above taskMaxCount is kept
     * as given; the other setters behave the same.
     */
    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public void setLocalBtName(String localBtName) {
        this.localBtName = localBtName;
    }

    public void setLocalIconName(String localIconName) {
        this.localIconName = localIconName;
    }

    public void setLocalResourceFirst(boolean localResourceFirst) {
        this.localResourceFirst = localResourceFirst;
    }

    public void setTaskAction(int taskAction) {
        this.taskAction = taskAction;
    }

    public void setTaskBtDesc(String taskBtDesc) {
        this.taskBtDesc = taskBtDesc;
    }

    public void setTaskBtUrl(String taskBtUrl) {
        this.taskBtUrl = taskBtUrl;
    }

    public void setTaskCoin(int taskCoin) {
        this.taskCoin = taskCoin;
    }

    public void setTaskDelayIssuance(long taskDelayIssuance) {
        this.taskDelayIssuance = taskDelayIssuance;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public void setTaskIconUrl(String taskIconUrl) {
        this.taskIconUrl = taskIconUrl;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskMaxCount(int taskMaxCount) {
        this.taskMaxCount = taskMaxCount;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskOrder(int taskOrder) {
        this.taskOrder = taskOrder;
    }

    public void setTaskPeriod(long taskPeriod) {
        this.taskPeriod = taskPeriod;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }
}
