/*
 * Wraps one public, mutable boolean with no other behavior.
 */
package com.melnovio.cleaner.model;

public class BoolValue {
    public boolean enabled;

    public BoolValue(boolean enabled) {
        this.enabled = enabled;
    }
}
