package com.melnovio.cleaner.model;

/**
 * Tells WifiHomeFragment to redraw its WiFi list; posted when the finish page closes. It carries
 * nothing.
 */
public class RefreshHomeEvent {
}
