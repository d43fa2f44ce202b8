/*
 * Subclasses implement the remaining level checks and the output. Fatal follows error, so turning
 * error off also silences fatal.
 */
package com.melnovio.cleaner.logging;

import freemarker.log.Logger;

/**
 * Base of the loggers made by the factories here: a FreeMarker Logger whose fatal level is the error
 * level.
 */
public abstract class AbstractLogger extends Logger {

    @Override
    public boolean isFatalEnabled() {
        return isErrorEnabled();
    }
}
