/*
 * Returns the same shared NoOpLogger for every name, so nothing is created per category.
 */
package com.melnovio.cleaner.logging;

public class NoOpLoggerFactory implements LoggerFactory {
    public static final AbstractLogger NO_OP_LOGGER = new NoOpLogger();
    @Override
    public AbstractLogger getLogger(String name) {
        return NO_OP_LOGGER;
    }
}
