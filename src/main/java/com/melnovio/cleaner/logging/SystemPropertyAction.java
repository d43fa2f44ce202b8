/*
 * Reads one system property as a PrivilegedAction so it can run through AccessController; run
 * returns null when the property is unset.
 */
package com.melnovio.cleaner.logging;

import java.security.PrivilegedAction;

public final class SystemPropertyAction implements PrivilegedAction {

    public final String propertyName;

    public SystemPropertyAction(String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public Object run() {
        return System.getProperty(propertyName, null);
    }
}
