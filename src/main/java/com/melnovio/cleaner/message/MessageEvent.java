package com.melnovio.cleaner.message;

/**
 * A message for the main screen; it carries nothing.
 */
public class MessageEvent {
}
