/*
 * One static flag, read by every logging call; setEnabled changes it for all of them at once.
 */
package com.melnovio.cleaner.log;

/**
 * Turns the Logger2/Logger3 output on or off; off until the application enables it.
 */
public class LogSwitch {
    public static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        LogSwitch.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
