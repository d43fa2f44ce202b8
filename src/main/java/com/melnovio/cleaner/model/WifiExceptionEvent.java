package com.melnovio.cleaner.model;

/**
 * Holder for one int count; the public field can be changed directly.
 */
public class WifiExceptionEvent {
    public int count;

    public WifiExceptionEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
