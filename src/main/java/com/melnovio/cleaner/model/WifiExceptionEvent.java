/*
 * A one-field event; subscribers branch on getCode to choose the permission request or the
 * settings screen.
 */
package com.melnovio.cleaner.model;

/**
 * Posted by the WiFi state row's button: code 0 asks for the location permission, 1 opens the
 * location settings. The public field can be changed directly.
 */
public class WifiExceptionEvent {
    public int code;

    public WifiExceptionEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
