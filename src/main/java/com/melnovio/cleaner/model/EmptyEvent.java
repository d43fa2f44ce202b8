package com.melnovio.cleaner.model;

/**
 * Never posted. The base activity and fragments subscribe to it, so every subclass has a
 * subscriber method and EventBus accepts its registration. It carries nothing.
 */
public class EmptyEvent {
}
