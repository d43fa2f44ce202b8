/*
 * Holds a list of untyped withdraw entries and an int named havaApplyWithDraw, with getters and
 * setters that pass the values through.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

import java.util.List;

public class GetMoneyListBean extends BaseEntity {
    /**
     * Elements are Object, so readers must cast them, and the getter returns the stored list
     * instance.
     */
    public List<Object> withdrawLists;
    public int  havaApplyWithDraw;

    public int getHavaApplyWithDraw() {
        return havaApplyWithDraw;
    }

    public List<Object> getWithdrawLists() {
        return withdrawLists;
    }

    public void setHavaApplyWithDraw(int havaApplyWithDraw) {
        this.havaApplyWithDraw = havaApplyWithDraw;
    }

    public void setWithdrawLists(List<Object> withdrawLists) {
        this.withdrawLists = withdrawLists;
    }
}
