package com.melnovio.cleaner.model;

/**
 * Tells MainActivity to show the app strategy dialog and return to the first tab. It carries
 * nothing.
 */
public class AppStrategyUpdateEvent {
}
