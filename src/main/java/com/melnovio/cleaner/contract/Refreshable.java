package com.melnovio.cleaner.contract;

/**
 * A page that refreshes its state when shown again (SettingsPageFragment).
 */
public interface Refreshable {
}
