package com.melnovio.cleaner.model;

/**
 * Holder for one int count; the public field can be changed directly.
 */
public class CountValue {
    public int count;

    public CountValue(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
