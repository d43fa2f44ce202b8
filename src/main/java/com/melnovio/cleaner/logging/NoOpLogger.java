/*
 * Logger that discards everything: every is*Enabled check returns false, and every log method,
 * with or without a Throwable, has an empty body. Callers that guard message building with the
 * enabled checks skip that work as well. It holds no state, so a single instance can be shared, as
 * NoOpLoggerFactory does.
 */
package com.melnovio.cleaner.logging;

public final class NoOpLogger extends AbstractLogger {
    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    @Override
    public boolean isErrorEnabled() {
        return false;
    }

    @Override
    public boolean isInfoEnabled() {
        return false;
    }

    @Override
    public boolean isWarnEnabled() {
        return false;
    }

    @Override
    public void debug(String message) {

    }

    @Override
    public void error(String message) {

    }

    @Override
    public void info(String message) {

    }

    @Override
    public void warn(String message) {

    }

    @Override
    public void debug(String message, Throwable throwable) {

    }

    @Override
    public void error(String message, Throwable throwable) {

    }

    @Override
    public void info(String message, Throwable throwable) {

    }

    @Override
    public void warn(String message, Throwable throwable) {

    }
}
