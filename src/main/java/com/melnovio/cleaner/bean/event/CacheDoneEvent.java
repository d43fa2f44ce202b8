/*
 * Event object carrying one boolean done flag, set in the constructor and changeable later through
 * setDone.
 */
package com.melnovio.cleaner.bean.event;

import com.melnovio.cleaner.base.BaseEntity;

public class CacheDoneEvent extends BaseEntity {

    /**
     * 清理完成
     */
    public boolean done;

    public CacheDoneEvent(boolean done) {
        this.done = done;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
