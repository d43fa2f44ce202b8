package com.melnovio.cleaner.model;

/**
 * Tells MainActivity to build its views if it has not yet: posted when the push dialog closes and
 * when the finish page's banner animation ends. It carries nothing.
 */
public class FirstFunFinishEvent {
}
