package com.melnovio.cleaner.model;

/**
 * Holds no state; instances differ only by identity.
 */
public class TimedEntry{
    public TimedEntry(long time,String text){
    }
}
