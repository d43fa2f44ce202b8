package com.melnovio.cleaner.model;

/**
 * Posted by MyApplication when its last started activity stops, so the app has left the
 * foreground. It carries nothing.
 */
public class AppBackgroundEvent {
}
