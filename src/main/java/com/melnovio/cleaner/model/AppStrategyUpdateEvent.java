package com.melnovio.cleaner.model;

/**
 * Tells MainActivity to show the app strategy dialog and return to the first tab; nothing in the
 * app posts it. It carries nothing.
 */
public class AppStrategyUpdateEvent {
}
