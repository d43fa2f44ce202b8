package com.melnovio.cleaner.model;

/**
 * Tells MainActivity to show the message hints on its tabs. It carries nothing.
 */
public class ShowMsgHintEvent {
}
