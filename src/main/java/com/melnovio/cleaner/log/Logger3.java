/*
 * Adds d and e, which pass straight to the debug and error wrappers and so follow LogSwitch too.
 */
package com.melnovio.cleaner.log;

/**
 * Logger2 with the short names the statistics code uses.
 */
public class Logger3 extends Logger2 {

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }
}
