/*
 * Carries no fields, so posting it only signals that something was found.
 */
package com.melnovio.cleaner.model;

/**
 * Posted by the garbage scan for each ad or leftover junk item it finds, with the item's size
 * and package name; neither is kept, and nothing subscribes to it.
 */
public class JunkFoundEvent{
    public JunkFoundEvent(long size,String packageName){
    }
}
