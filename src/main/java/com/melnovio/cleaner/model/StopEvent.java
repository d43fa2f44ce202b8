package com.melnovio.cleaner.model;

/**
 * Finishes every BaseMvpActivity that receives it; nothing in the app posts it. It carries
 * nothing.
 */
public class StopEvent {
}
