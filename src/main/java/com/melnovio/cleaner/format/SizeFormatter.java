/*
 * Turns a byte count into a number and a unit name by dividing by 1000 until it drops below 1000
 * or the largest unit is reached. Every public method goes through unitIndex, so the value, the
 * unit and the combined text always agree on the same step.
 */
package com.melnovio.cleaner.format;

import java.util.Locale;

/**
 * Byte counts as text in steps of 1000 (1 MB = 1000 * 1000 bytes, as the scan counters count),
 * e.g. 512300000 gives "512.3" + "MB". Whole bytes show without decimals.
 */
public class SizeFormatter {
    public static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static int unitIndex(double size) {
        int index = 0;
        // Stops at TB, so 5e15 bytes gives index 4 and a value of 5000.0. Negative sizes and sizes
        // under 1000 stay at index 0.
        while (size >= 1000 && index < UNITS.length - 1) {
            size /= 1000;
            index++;
        }
        return index;
    }

    /**
     * The size in the unit that formatUnit names.
     */
    public static double toUnit(double size) {
        return size / Math.pow(1000, unitIndex(size));
    }

    public static String formatValue(double size) {
        // Index 0 means plain bytes, so 999 shows as "999" while 1500 shows as "1.5". Locale.US
        // keeps the decimal point a dot whatever the device language is.
        return String.format(Locale.US, unitIndex(size) == 0 ? "%.0f" : "%.1f", toUnit(size));
    }

    public static String formatUnit(double size) {
        return UNITS[unitIndex(size)];
    }

    public static String formatSize(double size) {
        return formatValue(size) + formatUnit(size);
    }

    public static String format(double size) {
        return formatSize(size);
    }

    public static String formatSizeValue(double size) {
        return formatValue(size);
    }

    public static String formatSizeUnit(double size) {
        return formatUnit(size);
    }

    /**
     * A bit count in the unit that getUnitSuffix names, e.g. 8000000 bits give 8.0 and "MB".
     */
    public static double bitsToUnit(double bits) {
        return toUnit(bits);
    }

    public static String getUnitSuffix(double bits) {
        return formatUnit(bits);
    }
}
