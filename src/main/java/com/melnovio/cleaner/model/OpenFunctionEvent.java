/*
 * A value holder set once by the constructor. getValue returns the public value field, which code
 * can also change directly.
 */
package com.melnovio.cleaner.model;

/**
 * The page a notification action asks for: 1 garbage clean, 0 accelerate, 3 WeChat clean.
 */
public class OpenFunctionEvent {
    public int value;

    public OpenFunctionEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
