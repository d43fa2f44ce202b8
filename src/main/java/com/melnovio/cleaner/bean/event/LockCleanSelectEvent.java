/*
 * Mutable event with the same three members as GarbageSelectEvent: a selected flag, an int level
 * and a long size. They read false, 0 and 0 until the setters run.
 */
package com.melnovio.cleaner.bean.event;

import com.melnovio.cleaner.base.BaseEntity;

public class LockCleanSelectEvent extends BaseEntity {

    public boolean selected;
    public int level;
    public long size;

    public int getLevel() {
        return level;
    }

    public long getSize() {
        return size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
