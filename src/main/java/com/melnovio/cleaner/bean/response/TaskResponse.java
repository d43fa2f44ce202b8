/*
 * Groups a list of Task entries under one type id and type name, using public fields with
 * pass-through accessors.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

import java.util.List;

public class TaskResponse extends BaseEntity {

    public int taskTypeId;
    public String taskTypeName;
    public List<Task> taskItemList;

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object; it is null until set.
     */
    public List<Task> getTaskItemList() {
        return taskItemList;
    }

    public int getTaskTypeId() {
        return taskTypeId;
    }

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public void setTaskItemList(List<Task> taskItemList) {
        this.taskItemList = taskItemList;
    }

    public void setTaskTypeId(int taskTypeId) {
        this.taskTypeId = taskTypeId;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
    }
}
