/*
 * Holds one public, mutable int, also readable through getValue.
 */
package com.melnovio.cleaner.model;

public class IntValue {
    public int value;

    public IntValue(int value) {
        this.value = value;
    }

    public int getValue(){
        return value;
    }
}
