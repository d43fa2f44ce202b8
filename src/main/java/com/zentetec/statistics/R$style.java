/*
 * Holds the integer ID of the single style resource, transparent_activity.
 */
package com.zentetec.statistics;

public final class R$style {
    public static final int transparent_activity = 2131755531;
}
