package com.melnovio.cleaner.model;

/**
 * Holds no state; instances differ only by identity.
 */
public class Counter {
    public Counter(int value) {
    }
}
