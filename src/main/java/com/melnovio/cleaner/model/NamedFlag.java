/*
 * Pairs a name with an on/off flag; both fields are public, so the getters are not the only way
 * in.
 */
package com.melnovio.cleaner.model;

public class NamedFlag {
    public String name;
    public boolean enabled;

    public NamedFlag(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
