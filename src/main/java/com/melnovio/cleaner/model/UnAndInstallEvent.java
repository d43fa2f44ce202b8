package com.melnovio.cleaner.model;

/**
 * Tells the app-lock pages to reload their app lists after an app is installed or removed;
 * nothing in the app posts it. It carries nothing.
 */
public class UnAndInstallEvent {
}
