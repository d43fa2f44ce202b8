/*
 * Carries current, today and accumulated gold coin totals plus a list of record entries, all as
 * public fields with pass-through accessors.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

import java.util.List;

public class CoinRecordResponse extends BaseEntity {

    /**
     * The three totals are independent ints, and nothing here derives one from another or checks
     * that today's count fits within the accumulated one.
     */
    public int currentGoldcoinNumber;
    public int todayGoldcoinNumber;
    public int accumulatedGoldcoinNumber;
    /**
     * Entries are typed as Object, so readers must cast each element. getRecord returns the stored
     * list itself, so changes made through it are seen by every holder.
     */
    public List<Object> record;

    public int getAccumulatedGoldcoinNumber() {
        return accumulatedGoldcoinNumber;
    }

    public int getCurrentGoldcoinNumber() {
        return currentGoldcoinNumber;
    }

    public List<Object> getRecord() {
        return record;
    }

    public int getTodayGoldcoinNumber() {
        return todayGoldcoinNumber;
    }

    public void setAccumulatedGoldcoinNumber(int accumulatedGoldcoinNumber) {
        this.accumulatedGoldcoinNumber = accumulatedGoldcoinNumber;
    }

    public void setCurrentGoldcoinNumber(int currentGoldcoinNumber) {
        this.currentGoldcoinNumber = currentGoldcoinNumber;
    }

    public void setRecord(List<Object> record) {
        this.record = record;
    }

    public void setTodayGoldcoinNumber(int todayGoldcoinNumber) {
        this.todayGoldcoinNumber = todayGoldcoinNumber;
    }
}
