/*
 * Carries the same three gold coin totals as CoinRecordResponse, but groups its records in a
 * TreeMap from String keys to lists of untyped entries.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

import java.util.List;
import java.util.TreeMap;

public class GetCoinDataResponse extends BaseEntity {

    public int currentGoldcoinNumber;
    public int todayGoldcoinNumber;
    public int accumulatedGoldcoinNumber;
    /**
     * TreeMap keeps keys in String natural order, comparing character by character, so keys "10"
     * and "9" iterate as "10" then "9". The entries under each key are Object and need casting.
     */
    public TreeMap<String, List<Object>> record;

    public int getAccumulatedGoldcoinNumber() {
        return accumulatedGoldcoinNumber;
    }

    public int getCurrentGoldcoinNumber() {
        return currentGoldcoinNumber;
    }

    public TreeMap<String, List<Object>> getRecord() {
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

    public void setRecord(TreeMap<String, List<Object>> record) {
        this.record = record;
    }

    public void setTodayGoldcoinNumber(int todayGoldcoinNumber) {
        this.todayGoldcoinNumber = todayGoldcoinNumber;
    }
}
